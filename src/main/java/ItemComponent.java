/*
 * One row of a navigation tree. It wraps its label to the available width and paints a background,
 * an optional pre-button image and the label lines at its vertical offset. It turns mouse releases
 * into expand, collapse or document-open actions. The constructor derives the level, root, parent
 * and document-root ids from the dot-separated item id, and works out the text indent from the
 * layout parameters. updateButtons picks the image and colour set from the ItemType using three
 * flags: expanded, shown and mouseOver. The owner positions rows with setYPos, reveals them with
 * setStatus and paints them through updateG, and the pre-button hit box used by mouseReleased is
 * recorded only during that painting.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class ItemComponent extends Component implements MouseListener
{

    private Javigator applet;
    private MainPanel mainPanel;
    private String labelText, parentId, rootId, docRootId;
    private String documentFile, documentURL, documentTarget;
    private String itemId;
    private boolean isExpandable = false;
    private boolean isDocument = false;
    private boolean shown = false;
    private boolean expanded = false;
    private boolean autoExpandDocs = false;
    private ItemType itemType;
    private int textAlignment;
    private int textSpacing; // in pixels
    private int fontDescent;
    /**
     * level is the count of dot-separated parts of the item id; a status above zero makes the row
     * paint and report real bounds.
     */
    private int level, status, yPos, scrollBarWidth;
    private FontMetrics fontMetrics;
    private int labelLineHight;
    private int itemWidth, itemHeight;
    private int preButtonWidth, inActiveButtonHeight;
    /**
     * Gap between the pre-button and the label, applied only when the item type has a pre-button
     * image (see getLabelVector).
     */
    private static final int preButtonSpace = 3; // in pixels
    private int currentPreButtonSpace;
    private Image currentImg;
    private Image currentPreButtonImg;
    private Color currentBackgroundColor;
    private Color currentFontColor;
    private Color currentBorderColor;
    private Rectangle itemBounds;
    /**
     * Where the pre-button was last painted, in the same coordinates as yPos; it stays empty until
     * the first paint, so any earlier click counts as a text click.
     */
    private Rectangle preButtonBounds = new Rectangle();
    private Point mousePoint = new Point();
    /**
     * Public flags set by each release; both start true for non-document rows and for
     * auto-expanding documents.
     */
    public boolean textClicked = false;
    public boolean preButtonClicked = false;
    private boolean mouseOver = false;
    /**
     * originalHorizTextIndent comes from the layout parameters; thisHorizTextIndent adds the
     * pre-button width to it.
     */
    private int thisHorizTextIndent;
    private int originalHorizTextIndent;

    /**
     * Wrapped label lines as Strings, rebuilt whenever the available width changes.
     */
    private Vector labelVector;

    public ItemComponent(
            Javigator applet,
            MainPanel mainPanel,
            String itemId,
            String labelText,
            String documentURL,
            String docFrame,
            int textAlignment,
            boolean autoExpandDocs,
            ItemType itemType,
            boolean isExpandable,
            int splitLevel,
            boolean docLevelIndent,
            int rootIndent,
            int levelIndent,
            int levelStep,
            int docIndent,
            int docLevelStep)
    {
        this.applet = applet;
        this.mainPanel = mainPanel;
        this.itemId = itemId;
        this.documentURL = documentURL;
        this.labelText = labelText;
        this.textAlignment = textAlignment;
        this.autoExpandDocs = autoExpandDocs;
        this.itemType = itemType;
        // Items whose type prefix is "Doc" are documents; their documentURL must contain a '~',
        // which splits it into the file to open and the target frame, e.g. "a.html~main" gives
        // file a.html and target main.
        if (itemType.prefix.equals("Doc"))
        {
            isDocument = true;
            documentFile = documentURL.substring(0, documentURL.indexOf("~"));
            documentTarget = documentURL.substring(documentURL.indexOf("~") + 1);
            // An empty target falls back to docFrame, and an empty file makes the row act as an
            // auto-expanding entry that opens nothing.
            if (documentTarget.equals(""))
                documentTarget = docFrame;
            if (documentFile.length() == 0)
                this.autoExpandDocs = true;
        }
        else
        {
            isExpandable = true;
        }
        // The isExpandable parameter, not the prefix test above, is what the field ends up
        // holding.
        this.isExpandable = isExpandable;
		// Row width is read from the main panel's bounds once, here, and is not updated
		// afterwards.
		itemWidth = mainPanel.getBounds().width;
        fontMetrics = getFontMetrics(itemType.font);
        labelLineHight = fontMetrics.getHeight();
        // For "2.1.3." the tokenizer yields 2, 1 and 3, giving level 3 and root id "2".
        StringTokenizer st = new StringTokenizer(itemId, ".");
        level = st.countTokens();
        rootId = (String) st.nextElement();
        st = new StringTokenizer(itemId, ".");
        String tmpDocRootId = null;
        // Deeper than the split level, the document root is the first splitLevel+1 parts joined by
        // dots: with splitLevel 1, "2.1.3." gives "2.1" with no trailing dot; otherwise it is the
        // whole item id.
        if (level > splitLevel)
        {
            for (int i = 0; i < splitLevel + 1; i++)
            {
                String tmp = (String) st.nextElement();
                if (tmpDocRootId != null)
                    tmpDocRootId = tmpDocRootId + "." + tmp;
                else
                    tmpDocRootId = tmp;
            }
        }
        if (tmpDocRootId != null)
            docRootId = tmpDocRootId;
        else
            docRootId = itemId;
        // Only root rows start visible, and setStatus ignores root rows, so they stay visible.
        if (level == 1)
            status = 1;
        textSpacing = itemType.textSpacing;
        fontDescent = fontMetrics.getDescent();

        // determine the default horizontal text indent
        if (level == 1)
        {
            originalHorizTextIndent = rootIndent;
        }
        if ((level > 1) && (!isDocument))
        {
            // E.g. levelIndent 10, levelStep 8 and level 3 give 10 + 8 = 18.
            originalHorizTextIndent = levelIndent + (levelStep * (level - 2));
        }
        // Documents replace the level-based indent, even at level 1.
        if (isDocument)
        {
            if (docLevelIndent)
            {
                int docRootIndent = 0;
                if (splitLevel == 1)
                    docRootIndent = rootIndent;
                else
                    docRootIndent = levelIndent + (levelStep * (splitLevel - 2));
                // The indent starts from that of the split-level entry: splitLevel 2, levelIndent
                // 10, docIndent 5, docLevelStep 4 and level 4 give 10 + 5 + 4*1 = 19.
                originalHorizTextIndent = docRootIndent + docIndent + (docLevelStep * (level - splitLevel - 1));
            }
            else
            {
                originalHorizTextIndent = docIndent;
            }
        }

        // for non document items or forced automatic document expansion
        if (autoExpandDocs || (!isDocument))
        {
            textClicked = true;
            preButtonClicked = true;
        }

        // determine parent id string
        // itemId must contain a dot or substring throws. For "2.1.3." the parent becomes "2.1.".
        String tmpId = itemId.substring(0, itemId.lastIndexOf("."));
        int lastDotIndex = tmpId.lastIndexOf(".");
        if (lastDotIndex > 0)
            parentId = itemId.substring(0, lastDotIndex);
        parentId = parentId + ".";

        addMouseListener(this);

        // define additional preItemButtons for whole tree if necessary
        if (!isDocument)
        {
            // Writes into the ItemType object itself, so every item holding the same ItemType sees
            // these images; afterwards the expandable and expanded pre-buttons look the same as
            // the plain ones.
            itemType.preExpandableInActiveButton = itemType.preInActiveButton;
            itemType.preExpandedButton = itemType.preInActiveButton;
            itemType.preExpandableMouseOverButton = itemType.preMouseOverButton;
            itemType.preExpandableSelectedButton = itemType.preSelectedButton;
            itemType.preExpandedSelectedButton = itemType.preSelectedButton;
        }

        // set initial status of buttons
        currentImg = itemType.inActiveButton;
        if (isExpandable)
        {
            currentPreButtonImg = itemType.preExpandableInActiveButton;
        }
        else
        {
            currentPreButtonImg = itemType.preInActiveButton;
        }
        currentFontColor = itemType.inActiveFontColor;
        currentBorderColor = itemType.inActiveBorderColor;
        currentBackgroundColor = itemType.inActiveBackgroundColor;

        labelVector = new Vector();

        // build initial label vector
        getLabelVector(labelText);
    }

    /**
     * Root rows (level 1) keep status 1 whatever is passed.
     */
    public void setStatus(int status)
    {
        if (level > 1)
        {
            this.status = status;
        }
    }

    public int getStatus()
    {
        return status;
    }

    public int getLevel()
    {
        return level;
    }

    public String getParentId()
    {
        return parentId;
    }

    public String getRootId()
    {
        return rootId;
    }
    public String getDocRootId()
    {
        return docRootId;
    }
    public boolean getIsDocument()
    {
        return isDocument;
    }

    public String getDocumentURL()
    {
        return documentURL;
    }

    /**
     * Each setDocPre method copies one image and colour set from the ItemType into the current
     * fields; none of them repaints, which is left to updateButtons.
     */
    public void setDocPreInActive()
    {
        currentPreButtonImg = itemType.preInActiveButton;
        currentFontColor = itemType.inActiveFontColor;
        currentBorderColor = itemType.inActiveBorderColor;
        currentBackgroundColor = itemType.inActiveBackgroundColor;
        currentImg = itemType.inActiveButton;
    }

    public void setDocPreMouseOver()
    {
        currentPreButtonImg = itemType.preMouseOverButton;
        currentFontColor = itemType.mouseOverFontColor;
        currentBorderColor = itemType.mouseOverBorderColor;
        currentBackgroundColor = itemType.mouseOverBackgroundColor;
        currentImg = itemType.mouseOverButton;
    }

    public void setDocPreSelected()
    {
        currentPreButtonImg = itemType.preSelectedButton;
        currentFontColor = itemType.selectedFontColor;
        currentBorderColor = itemType.selectedBorderColor;
        currentBackgroundColor = itemType.selectedBackgroundColor;
        currentImg = itemType.selectedButton;
    }

    public void setDocPreExpandableInActive()
    {
        currentPreButtonImg = itemType.preExpandableInActiveButton;
        currentFontColor = itemType.inActiveFontColor;
        currentBorderColor = itemType.inActiveBorderColor;
        currentBackgroundColor = itemType.inActiveBackgroundColor;
        currentImg = itemType.inActiveButton;
    }

    /**
     * Hovering over an expanded row that is not shown keeps the expanded pre-button image but
     * switches colours and background to the mouse-over set.
     */
    public void setDocPreExpandableMouseOverNotShown()
    {
        currentPreButtonImg = itemType.preExpandedButton;
        currentFontColor = itemType.mouseOverFontColor;
        currentBorderColor = itemType.mouseOverBorderColor;
        currentBackgroundColor = itemType.mouseOverBackgroundColor;
        currentImg = itemType.mouseOverButton;
    }

    public void setDocPreExpandableMouseOver()
    {
        currentPreButtonImg = itemType.preExpandableMouseOverButton;
        currentFontColor = itemType.mouseOverFontColor;
        currentBorderColor = itemType.mouseOverBorderColor;
        currentBackgroundColor = itemType.mouseOverBackgroundColor;
        currentImg = itemType.mouseOverButton;
    }

    public void setDocPreExpandableSelected()
    {
        currentPreButtonImg = itemType.preExpandableSelectedButton;
        currentFontColor = itemType.selectedFontColor;
        currentBorderColor = itemType.selectedBorderColor;
        currentBackgroundColor = itemType.selectedBackgroundColor;
        currentImg = itemType.selectedButton;
    }

    public void setDocPreExpandedSelected()
    {
        currentPreButtonImg = itemType.preExpandedSelectedButton;
        currentFontColor = itemType.selectedFontColor;
        currentBorderColor = itemType.selectedBorderColor;
        currentBackgroundColor = itemType.selectedBackgroundColor;
        currentImg = itemType.selectedButton;
    }

    public void setDocPreExpanded()
    {
        currentPreButtonImg = itemType.preExpandedButton;
        currentFontColor = itemType.inActiveFontColor;
        currentBorderColor = itemType.inActiveBorderColor;
        currentBackgroundColor = itemType.inActiveBackgroundColor;
        currentImg = itemType.inActiveButton;
    }

    /**
     * Marks the row as the displayed selection, or clears that mark, and refreshes its look.
     */
    public void setShown(boolean shown)
    {
        this.shown = shown;
        updateButtons();
    }

    /**
     * Collapsing always clears shown; expanding shows only non-document rows, since a document
     * becomes shown only when its text is clicked.
     */
    public void setExpanded(boolean expanded)
    {
        if (expanded == false)
            shown = false;
        if (expanded == true)
        {
            if (!isDocument)
                shown = true;
        }
        this.expanded = expanded;
        updateButtons();
    }

    /**
     * Picks the look in priority order, within the expanded or collapsed set for expandable rows:
     * shown beats mouseOver, which beats the resting state. E.g. an expanded row that is not shown
     * and is under the mouse gets setDocPreExpandableMouseOverNotShown.
     */
    public void updateButtons()
    {
        if (isExpandable)
        {
            if (expanded)
            {
                if (shown)
                    setDocPreExpandedSelected();
                else if
                        (mouseOver)
                {
                    setDocPreExpandableMouseOverNotShown();
                }
                else
                {
                    setDocPreExpanded();
                }
            }
            else
            {
                if (shown)
                    setDocPreExpandableSelected();
                else if (mouseOver)
                {
                    setDocPreExpandableMouseOver();
                }
                else
                {
                    setDocPreExpandableInActive();
                }
            }
        }
        else
        {
            if (shown)
                setDocPreSelected();
            else if (mouseOver)
            {
                setDocPreMouseOver();
            }
            else
            {
                setDocPreInActive();
            }
        }
        repaint();
    }

    public boolean getExpanded()
    {
        return expanded;
    }

    public String getItemId()
    {
        return itemId;
    }

    /**
     * A new scroll bar width changes the text area, so the label is wrapped again and the height
     * recomputed.
     */
    public void setScrollBarWidth(int scrollBarWidth)
    {
        this.scrollBarWidth = scrollBarWidth;
        labelVector = new Vector();
        getLabelVector(labelText);
    }

    /**
     * Recomputes the text indent, rewraps the label into labelVector and sets itemHeight. E.g.
     * itemWidth 200, indent 10, a 12-wide pre-button and a 16-wide scroll bar give a wrap width of
     * 200 - 22 - 16 - 3 - 5 = 154.
     */
    private void getLabelVector(String labelText)
    {
        // Without a pre-button image the width and gap stay zero, so the text starts at the plain
        // indent.
        if (itemType.preInActiveButton != null)
        {
            preButtonWidth = itemType.preInActiveButton.getWidth(this);
            currentPreButtonSpace = preButtonSpace;
        }
        if (itemType.inActiveButton != null)
        {
            inActiveButtonHeight = itemType.inActiveButton.getHeight(this);
        }

        thisHorizTextIndent = originalHorizTextIndent + preButtonWidth;

        buildSubSentences(labelText, itemWidth - thisHorizTextIndent - scrollBarWidth - currentPreButtonSpace - 5);

        // E.g. two lines of height 15 with textSpacing 4 give 38; an unscaled background image 40
        // high raises this to 40.
        itemHeight = (labelLineHight * labelVector.size()) + (textSpacing * 2);

        if ((!itemType.scaleButton) && (inActiveButtonHeight > itemHeight))
            itemHeight = inActiveButtonHeight;
    }

    /**
     * Greedy word wrap that splits only on single spaces. An over-long word flushes any pending
     * text and then takes a line of its own.
     */
    private void buildSubSentences(String text, int maxLineWidth)
    {
        boolean end = false;
        int numberOfCharacters;
        String activeString = "";
        String tmpString = "";
        // Clears earlier lines so that a rewrap replaces them.
        labelVector.removeAllElements();

        while (end == false)
        {
            // Each pass takes the text up to the next space as one word, so two spaces in a row
            // give an empty word.
            numberOfCharacters = text.indexOf(' ');
            if (numberOfCharacters == -1) end = true;
            if (numberOfCharacters != -1)
            {
                tmpString = text.substring(0, numberOfCharacters);
                text = text.substring(numberOfCharacters + 1, text.length());
            }
            else
            {
                tmpString = text;
            }

            int tmpStringLength = fontMetrics.stringWidth(tmpString);
            int activeStringLength = fontMetrics.stringWidth(activeString);

            // E.g. with maxLineWidth 100, a word 120 wide first turns any pending text into a
            // line, then becomes a trimmed line of its own.
            if (tmpStringLength > maxLineWidth)
            {
                if (activeString.compareTo("") != 0)
                {
                    labelVector.addElement(activeString.trim());
                    activeString = "";
                }
                labelVector.addElement(tmpString.trim());
                tmpString = "";
            }
            else
            {
                // A word that does not fit after the pending text closes that line, and the word
                // starts the next one.
                if (activeStringLength + tmpStringLength > maxLineWidth)
                {
                    labelVector.addElement(activeString);
                    activeString = tmpString;
                    tmpString = "";
                }
                else
                {
                    if (activeString.compareTo("") == 0)
                    {
                        activeString = activeString + tmpString;
                    }
                    else
                    {
                        activeString = activeString + " " + tmpString;
                    }
                    tmpString = "";
                }
            }
            // When no space is left, the pending text becomes the last line; an empty label with a
            // non-negative width yields no lines, leaving itemHeight at twice textSpacing unless
            // the button image is taller.
            if (end == true)
            {
                activeString = activeString + tmpString;
                if (activeString.compareTo("") != 0)
                    labelVector.addElement(activeString);
            }
        }
    }

    /**
     * Vertical offset inside the main panel; drawing, bounds and hit tests all depend on it.
     */
    public void setYPos(int yPos)
    {
        this.yPos = yPos;
    }

    /**
     * Paints into the caller's Graphics at yPos rather than through paint(); rows with status 0
     * draw nothing.
     */
    public void updateG(Graphics g)
    {
        if (g != null)
        {
            if (status > 0)
            {
                if (currentImg != null)
                {
                    // A scaled background image fills the row bounds; an unscaled one keeps its
                    // size and is centred vertically.
                    if (itemType.scaleButton)
                    {
                        g.drawImage(currentImg, 0, yPos, getBounds().width, getBounds().height, this);

                    }
                    else
                    {
                        g.drawImage(currentImg, 0, yPos + (getBounds().height / 2) - (currentImg.getHeight(this) / 2), this);
                    }
                }
                else if (currentBackgroundColor != null)
                {
                    g.setColor(currentBackgroundColor);
                    g.fillRect(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                }

                // draw preItemButton
                if (currentPreButtonImg != null)
                {
                    int preButY = 0, preButX = 0;
                    // Horizontal layout uses the inactive pre-button width, whichever image is
                    // current.
                    preButtonWidth = itemType.preInActiveButton.getWidth(this);

                    switch (itemType.verticalPreButtonPos)
                    {
                        case Utilities.TOP:
                            preButY = yPos + textSpacing;
                            break;
                        case Utilities.CENTER:
                            // Centres on the text block: yPos 100, line height 15, two lines,
                            // spacing 4 and a 10-high image give 100 + 15 + 4 - 5 = 114.
                            preButY = yPos + (labelLineHight * labelVector.size()) / 2 + textSpacing -
                                      currentPreButtonImg.getHeight(this) / 2;
                            break;
                        case Utilities.BOTTOM:
                            // Bottom placement leaves 2 pixels above the row's lower edge.
                            preButY = yPos + itemHeight - currentPreButtonImg.getHeight(this) - 2;
                            break;
                    }

                    // place the indented preItemButton next to the text according to its alignment
                    if (itemType.indentPreButton)
                    {
                        switch (textAlignment)
                        {
                            case Utilities.CENTER:
                                preButX = 0;
                                break;
                            case Utilities.LEFT:
                                // Left-aligned text puts the button just left of the label, at the
                                // original indent.
                                preButX = thisHorizTextIndent - preButtonWidth;
                                break;
                            case Utilities.RIGHT:
                                // Right alignment mirrors the indent from the right edge, left of
                                // the scroll bar.
                                preButX = itemWidth - scrollBarWidth - thisHorizTextIndent;
                                break;
                        }
                    }
                    else
                    {
                        if (textAlignment == Utilities.RIGHT)
                            preButX = itemWidth - preButtonWidth - scrollBarWidth;
                        else
                            preButX = 0;
                    }

                    // draw preItemButton image
                    g.drawImage(currentPreButtonImg, preButX, preButY, this);

                    // Stored for mouseReleased, which compares it with the release point shifted
                    // by yPos.
                    preButtonBounds.setBounds(preButX, preButY, preButtonWidth, currentPreButtonImg.getHeight(this));
                }

                // draw label text
                g.setFont(itemType.font);
                g.setColor(currentFontColor);

                int actualTextPos = 0;

                for (int i = 0; i < labelVector.size(); i++)
                {
                    // Centres the lines vertically: yPos 100, itemHeight 38, line height 15,
                    // descent 3 and two lines put the baselines at 116 and 131.
                    actualTextPos = yPos + itemHeight / 2
                                    + labelLineHight * (i + 1) - fontDescent - labelLineHight * labelVector.size() / 2;

                    String activeString = (String) labelVector.elementAt(i);
                    switch (textAlignment)
                    {
                        case Utilities.CENTER:
                            // Centres each line in the width left of the scroll bar, shifted right
                            // by half the pre-button and gap.
                            g.drawString(activeString,
                                    (itemWidth - scrollBarWidth) / 2 + (preButtonWidth / 2) + (currentPreButtonSpace / 2) - fontMetrics.stringWidth(activeString) / 2,
                                    actualTextPos);
                            break;

                        case Utilities.LEFT:
                            g.drawString(activeString, thisHorizTextIndent + currentPreButtonSpace, actualTextPos);
                            break;

                        case Utilities.RIGHT:
                            // Each right-aligned line ends at the mirrored indent, left of the
                            // scroll bar.
                            g.drawString(activeString, itemWidth - thisHorizTextIndent - scrollBarWidth - currentPreButtonSpace - fontMetrics.stringWidth(activeString), actualTextPos);
                            break;

                    }
                }

                if (currentBorderColor != null)
                {
                    g.setColor(currentBorderColor);
                    // Width and height are reduced by one so the outline stays inside the row.
                    g.drawRect(getBounds().x, getBounds().y, getBounds().width - 1, getBounds().height - 1);
                }
            }
        }
    }

    /**
     * Recomputed on each call from yPos and the wrapped height; hidden rows report an empty
     * rectangle at the origin.
     */
    public Rectangle getBounds()
    {
        if (status > 0)
        {
            itemBounds = new Rectangle(0, yPos, itemWidth, itemHeight);
        }
        else
        {
            itemBounds = new Rectangle(0, 0, 0, 0);
        }
        return itemBounds;
    }

    /**
     * Resolves the file against the page's document base and asks the browser to show it in the
     * target frame; an empty file does nothing and a malformed URL is ignored.
     */
    public void openDocument()
    {
        try
        {
            if (documentFile.length() <= 0)
                return;
            URL url = new URL(applet.getDocumentBase(), documentFile);

            // show document in document frame
            applet.getAppletContext().showDocument(url, documentTarget);
        }
        catch
                (MalformedURLException e)
        {
            return;
        }
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * The event point is relative to this component, so yPos is added to match the coordinates of
     * preButtonBounds; a null event tests the point (0,0).
     */
    public void mouseReleased(MouseEvent e)
    {
        if (e != null)
        {
            mousePoint.x = e.getPoint().x;
            mousePoint.y = e.getPoint().y + yPos;
        }
        else
        {
            mousePoint.x = 0;
            mousePoint.y = 0;
        }

        textClicked = false;
        preButtonClicked = false;

        if (preButtonBounds.contains(mousePoint))
            preButtonClicked = true;
        else
            textClicked = true;

        // For non-document rows and auto-expanding documents, every release counts as hitting both
        // the button and the text.
        if (autoExpandDocs || (!isDocument))
        {
            textClicked = true;
            preButtonClicked = true;
        }

        // Passes the level and ids to the main panel before this row changes its own state.
        if (preButtonClicked)
            mainPanel.setMaxselectedItemLevel(level, rootId, docRootId, itemId, parentId);

        // A pre-button hit toggles expansion; for documents, shown is left alone here.
        if (expanded && preButtonClicked)
        {
            // set to expanded not visible
            expanded = false;
            if (!isDocument)
                shown = false;
        }
        else if (preButtonClicked)
        {
            // set to expanded visible
            expanded = true;
            if (!isDocument)
                shown = true;
        }
        // The document is opened first, then the main panel is told which document row is shown,
        // and this row then marks itself shown.
        if (isDocument && textClicked)
        {
            // set to visible
            openDocument();
            mainPanel.setShownDocItem(this);
            shown = true;
        }
        updateButtons();
    }

    /**
     * Hovering changes only the look, through updateButtons.
     */
    public void mouseEntered(MouseEvent e)
    {
        mouseOver = true;
        updateButtons();
    }

    public void mouseExited(MouseEvent e)
    {
        mouseOver = false;
        updateButtons();

    }
}
