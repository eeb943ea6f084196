/*
 * Builds and paints a scrollable, collapsible navigation tree that fills the applet's area,
 * configured entirely from applet parameters. At construction, parseParameter reads the general,
 * head-panel and per-label style parameters. It then turns the numbered Entry parameters into a
 * flat list of ItemComponents and nests that list by level into itemTreeVector. Every paint goes
 * through updateG, which draws the background and the optional head with plus and minus buttons
 * into an offscreen image, then walks the tree in entry order to set each item's visibility from
 * its parent, stacks the visible items downward minus the scroll offset, and sizes the scrollbar
 * from their total height. activateDocument, openAll, collapseAll and clearSelectedItems only
 * change expanded and shown state or raise one-shot flags, and rely on the next paint to apply
 * them. The recursive walkers share exitFlag as their stop condition and activatedItemComponent as
 * their result.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Uses a null layout, so every child (head buttons, item components, scrollbar) is placed by
 * explicit bounds. It also listens to its own vertical scrollbar.
 */
public class MainPanel extends Panel implements AdjustmentListener {




        /**
         * Recreated at full panel size on every updateG call and used as the double buffer.
         */
        private Image offscreenImage;


        public MainPanel(Javigator theApplet) {

            applet = theApplet;

            // The panel takes the applet's full size once. These dimensions are not re-read later,
            // so all layout math works from them.
            panelWidth = theApplet.getBounds().width;
            panelHeight = theApplet.getBounds().height;
            setLayout(null);
            setBounds(0,0,panelWidth,panelHeight);

            // Must run before the item area is sized. Parsing sets headHeight, which stays 0 when
            // no head is shown, and creates every item component.
            parseParameter();

            itemPanelHeight = panelHeight - headHeight ;
            vScrollbar = new Scrollbar( Scrollbar.VERTICAL);
            // A 15-pixel bar along the right edge, below the head. 15 is the same width updateG
            // reserves in scrollBarWidth when the bar appears.
            vScrollbar.setBounds(panelWidth - 15, headHeight, 15, itemPanelHeight);
            // Starts hidden with no reserved width; updateG shows it and reserves the width once
            // the items overflow.
            scrollBarWidth = 0;
            vScrollbar.setVisible(false);
            // Index 0 puts the scrollbar first in the child list, ahead of the head buttons and
            // items already added during parsing.
            add(vScrollbar, 0);
            vScrollbar.addAdjustmentListener(this);

        }  /***** public MainPanel(Javigator theApplet) */


        /**
         * Selects the item whose document URL equals strURL and reveals the path to it. If the
         * shown document already matches, exitFlag is preset, so the search is skipped and that
         * item is reused. The item is then marked clicked and shown, collapse rules run under
         * autoCollapse, and openBranch makes its ancestors visible before the repaint.
         */
        public void activateDocument(String strURL){

            exitFlag = false;

            if( shownDocItem != null && shownDocItem.getDocumentURL().equals(strURL) ) {
                exitFlag = true;
                activatedItemComponent = shownDocItem;
            }

            findItemComponent(itemTreeVector, strURL);

            activatedItemComponent.textClicked = true;

            // A click on the item's pre-button also expands it and makes it the open document;
            // under autoCollapse this collapses the previously open one.
            if( activatedItemComponent.preButtonClicked ){
                activatedItemComponent.setExpanded(true);
                setOpenDocItem(activatedItemComponent);
            }

            activatedItemComponent.setShown(true);
            // setShownDocItem also clears the shown mark on the previously shown item.
            setShownDocItem(activatedItemComponent);
            activatedItemComponent.updateButtons();

            if( autoCollaps )
                maxselectedItemLevel = activatedItemComponent.getLevel();
            else
                maxselectedItemLevel = activatedItemComponent.getLevel();

            // Collapsing runs before openBranch re-expands the ancestors, so the ancestors end up
            // open even when the collapse rules matched them.
            if( autoCollaps )
                clearSelectedItems( itemTreeVector
                        , activatedItemComponent.getRootId()
                        , activatedItemComponent.getDocRootId()
                        , activatedItemComponent.getItemId() ,  activatedItemComponent.getParentId() );

            // Reset because findItemComponent may have left it true, and openBranch uses the same
            // flag to stop.
            exitFlag = false;
            openBranch(itemTreeVector, activatedItemComponent);
            repaint();

        } // public void activateDocument(String strURL)


    /**
     * Depth-first search in list order through the nested vectors. Each element is first tried as
     * a nested Vector, and the cast failure for an item is swallowed. It is then tried as an
     * ItemComponent, which fails silently for a vector. A URL match stores the item and sets
     * exitFlag, ending this loop and every enclosing one, so the first match in entry order wins.
     */
    private void findItemComponent(Vector aVector, String strURL) {

        for(int i=0; i < aVector.size() && !exitFlag ; i++) {

            try{
                findItemComponent((Vector)aVector.elementAt(i),strURL) ;
            } catch(Exception e){}

            try{
                ItemComponent icItemComponent = (ItemComponent)aVector.elementAt(i);
                if( icItemComponent.getDocumentURL().equals(strURL)) {
                    exitFlag = true;
                    activatedItemComponent = icItemComponent;
                }
            } catch(Exception e){}

        } // for(int i=0; i < aVector.size() && !exitFlag ; i++) {

    } ////// private void findItemComponent(Vector aVector, String strURL)

        /**
         * Walks the items in entry order up to and including the activated one, opening the chain
         * that leads to it. An item counts as an ancestor when it shares the activated item's root
         * id and its item id is a string prefix of the activated id. For example, "1." and "1.2."
         * are prefixes of "1.2.3." while "1.20." is not. Ancestors become visible; the direct
         * parent, and those whose level is more than one below the activated item's, are expanded.
         */
        private void openBranch(Vector aVector, ItemComponent activatedItemComponent) {

            ItemComponent icOpenItem;

            for(int i=0; i < aVector.size() && !exitFlag ; i++) {

                try{
                    openBranch((Vector)aVector.elementAt(i), activatedItemComponent) ;
                } catch(Exception e){}

                try{

                    icOpenItem = (ItemComponent)aVector.elementAt(i);
                    String strItemRootID = activatedItemComponent.getRootId();
                    String strItemID = activatedItemComponent.getItemId();

                    if(icOpenItem == activatedItemComponent) // stop once the activated item has been reached
                        exitFlag = true;

                    if( icOpenItem.getRootId().equals(strItemRootID) ){

                        if( strItemID.startsWith(icOpenItem.getItemId()) ){

                            // Status 1 is what drawItem treats as visible.
                            icOpenItem.setStatus(1);
                            if( icOpenItem.getLevel() < activatedItemComponent.getLevel()-1)
                                icOpenItem.setExpanded(true);

                            if( icOpenItem.getItemId().equals( activatedItemComponent.getParentId()) )
                                icOpenItem.setExpanded(true);
                        } // if( strItemID.startsWith(icOpenItem.getItemId()) ){
                    } // if( icOpenItem.getRootId().equals(strItemRootID) ){

                } catch(Exception e){}

            } // for(int i=0; i < aVector.size()

    } /***** private void openBranch(Vector aVector, ItemComponent activatedItemComponent) */


        /**
         * Both paint and update route to updateG, which draws through its own graphics context and
         * ignores the one passed in. Overriding update also replaces AWT's default
         * clear-then-paint, so the buffered frame simply overwrites the screen.
         */
        public void paint(Graphics g) {
            updateG();
        }

        public void update(Graphics g) {
            updateG();
        }


        /**
         * Lays out one item during a paint pass. A visible item (status above 0) is placed at the
         * running height minus the scroll offset plus the head height. For example, headHeight 30,
         * deltaY 40 and 100 pixels of items above give y = 90. The item is painted only while its
         * offset, here 60, is below itemPanelHeight. Items scrolled above the area are still
         * painted but clipped. Its height then adds to allItemsHeight, while a hidden item gets
         * empty bounds and adds nothing.
         */
        private void drawItem(ItemComponent itemComponent, Graphics g) {

            // After the scrollbar is shown or hidden, each item receives the new reserved width
            // before it is measured.
            if(scrollBarChanged) itemComponent.setScrollBarWidth(scrollBarWidth);

            if( itemComponent.getStatus() > 0) {
                itemComponent.setYPos( allItemsHeight - deltaY + headHeight);
                if( (allItemsHeight - deltaY) < itemPanelHeight ) itemComponent.updateG(g);
                Rectangle r =itemComponent.getBounds();
                itemComponent.setBounds( r.x ,r.y , r.width , r.height);
                allItemsHeight += r.height;
            }
            else{
                itemComponent.setBounds( 0, 0, 0, 0);
            }
        }


    /**
     * Obtains its own graphics context through getGraphics instead of taking one, so the scrollbar
     * listener can call it directly as well as paint and update. Besides drawing, each pass
     * recomputes every item's visibility and position and consumes the one-shot flags.
     */
    public void updateG(){

        Graphics panelGraphics, g;

        panelGraphics = this.getGraphics();

        // Create the offscreen graphics context
        offscreenImage = createImage(panelWidth, panelHeight);
        g = offscreenImage.getGraphics();

        //draw background image
        if(backgroundImg!=null){
            // Background image modes: NONE draws it at natural size at the origin, SCALED scales it
            // to the panel, and TILED tiles it.
            switch(backImageProperty){
            case Utilities.NONE:g.drawImage(backgroundImg,0,0,this);
                break;
            case Utilities.SCALED:g.drawImage(backgroundImg,0,0,panelWidth,panelHeight,this);
                break;
            // The tiled image is built once and cached in backgroundImg. Switching to mode NONE
            // stops the tiling from repeating on every paint.
            case Utilities.TILED:backgroundImg = getTiledImage(backgroundImg);
                g.drawImage(backgroundImg,0,0,this);
                backImageProperty=Utilities.NONE;
                break;
            }//End switch(backImageProperty)
        }//End if(backgroundImg!=null)

        //draw head panel
        if(headActive){
            // check whether to draw background of head panel
            if( backgroundImg==null && headBackgroundColor!=null){

                g.setColor(headBackgroundColor);
                g.fillRect(0,0,panelWidth,headHeight);

            }
            plusButton.updateG(g);
            minusButton.updateG(g);
            if(headSeparator)
                drawHeadSeparator(g);
        }//End if(headActive)

        // Reset before the walk. drawItem accumulates heights into allItemsHeight, and the set of
        // expanded ids is rebuilt from scratch during this pass.
        allItemsHeight = 0;
        selectedItemIdVector = new Vector();

        // Set the clipspace and draw offscreen image
        // Items scrolled above the item area are clipped so they cannot paint over the head panel.
        g.setClip(0, headHeight , panelWidth , panelHeight);
        showItemTree(itemTreeVector ,g);

        // openAll lasts one pass. autoCollaps, suspended by openAll(), is restored from
        // oldAutoCollaps once everything has been expanded.
        if(openAll){
            openAll=false; autoCollaps = oldAutoCollaps;
        }
        // collapseAll and openFirstEntry also last one pass; showItemTree has already cleared
        // openFirstEntry if it visited any item.
        collapseAll=false;
        openFirstEntry = false;

        // The bar is needed only when the stacked items are taller than the area below the head.
        // scrollBarChanged is raised only when the reserved width actually flips between 0 and 15.
        if(allItemsHeight > itemPanelHeight){
            vScrollbar.setVisible(true);
            if( scrollBarWidth==0 ) {
                scrollBarWidth = 15;
                scrollBarChanged = true;
            }
        }else{
            vScrollbar.setVisible(false);
            if( scrollBarWidth == 15) {
                scrollBarWidth = 0;
                // The scroll offset is reset when the bar disappears, so the list snaps back to
                // the top.
                deltaY=0;
                scrollBarChanged = true;
            }
        }

        // The range starts at 0 with a visible amount of 1. For example, 500 pixels of items in a
        // 300-pixel area give a maximum of 202, so the value, and with it deltaY, runs from 0 to
        // 201. The current value is kept across passes.
        vScrollbarMax = allItemsHeight - itemPanelHeight + 2;
        vScrollbar.setValues(vScrollbar.getValue(),1,0,vScrollbarMax);
        // Each arrow click scrolls 50 pixels.
        vScrollbar.setUnitIncrement(50);

        // A change in scrollbar width changes every item's usable width, so the tree is laid out
        // and drawn again. g still carries the clip set above.
        if(scrollBarChanged)
            showItemTree(itemTreeVector ,g);
          // Cleared only after the second walk, so every item got the new width in that walk.
          scrollBarChanged = false;

        // Blit image to screen
        panelGraphics.drawImage(offscreenImage, 0,0,null);

        // Release the screen and offscreen graphics contexts
        panelGraphics.dispose();
        g.dispose();

    } //public void updateG(){

    /**
     * Builds a panel-sized image with tempImg repeated from the top-left corner. The tile count
     * per axis is the panel size divided by the image size, rounded to nearest, plus one so that
     * rounding down never leaves a strip uncovered. For example, a 200-pixel panel and a 60-pixel
     * image give rint(3.33) = 3, so four tiles at 0, 60, 120 and 180 cover 240 pixels. Returns
     * null when tempImg is null or the buffer cannot be created.
     */
    private Image getTiledImage(Image tempImg){

        Image backTiledBufferedImg=null;
        Graphics backTiledBufferedImgGraphics = null;
        if(tempImg!=null){
            backTiledBufferedImg = createImage(panelWidth,panelHeight);
            if(backTiledBufferedImg!=null)
                backTiledBufferedImgGraphics = backTiledBufferedImg.getGraphics();
            int backImageWidth,backImageHeight;
            // getWidth and getHeight report the real size only once the image has loaded, and the
            // tile math depends on it.
            backImageWidth = tempImg.getWidth(this);
            backImageHeight = tempImg.getHeight(this);
            int numberOfXDrawing,numberOfYDrawing;
            if(backTiledBufferedImgGraphics!=null){
                numberOfXDrawing=(int)Math.rint((double)panelWidth/backImageWidth);
                numberOfYDrawing=(int)Math.rint((double)panelHeight/backImageHeight);
                for(int k=0; k<numberOfYDrawing+1;k++){
                    for(int m=0; m<numberOfXDrawing+1;m++){
                        backTiledBufferedImgGraphics.drawImage(tempImg, m*backImageWidth, k*backImageHeight, this);
                    }//End for(int m=0; m<numberOfXDrawing+1;m++)
                }//End for(int k=0; k<numberOfYDrawing+1;k++)
               return backTiledBufferedImg;
            }//End if(backTiledBufferedImgGraphics!=null)
        }//End if(tempImg!=null)
        return backTiledBufferedImg;
    }

    /**
     * Draws two one-pixel lines, gray then light gray, in the last two rows of the head.
     * parseParameter reserves these rows by adding 2 to headHeight.
     */
    private void drawHeadSeparator(Graphics g) {
        g.setColor(Color.gray);
        g.drawLine(0,headHeight-2,panelWidth, headHeight-2);
        g.setColor (Color.lightGray);
        g.drawLine (0,headHeight-1,panelWidth, headHeight-1);
    }

        /**
         * deltaY follows the scrollbar only while the bar is shown; with it hidden the offset
         * stays 0. The panel is redrawn immediately rather than through repaint.
         */
        public void adjustmentValueChanged(AdjustmentEvent aEvent) {
            if( scrollBarWidth==0 )
                deltaY=0;
            else
                deltaY = vScrollbar.getValue();
            updateG();
        }


        /**
         * Runs once from the constructor. General and head parameters come first because the head
         * buttons and item types read the values they set. Entries come last because each item
         * component is built from the three item types and the indent values found here.
         */
        private void parseParameter() {

            parseGeneralParameter();

            parseHeadPanelParameter();

            if(headActive) {

                // The head buttons are children of this panel and are also drawn into the
                // offscreen image by updateG.
                plusButton  = new GraphicButton(this, headPlusImage);
                minusButton = new GraphicButton(this, headMinusImage);
                add(plusButton);
                add(minusButton);

                plusButton.setPos(0,0);
                minusButton.setPos(0,0);

                // The gap between the buttons is half the plus button's width, and the plus width
                // is used for both buttons. For example, with 20-pixel buttons on a 200-pixel
                // panel the gap is 10. LEFT puts plus at x 10 and minus at 40, and CENTER puts
                // plus at 70 and minus at 100. RIGHT puts plus at 140 and minus at 170, ending 10
                // pixels from the edge.
                int buttonDistance = (plusButton.getBounds().width)/2;

                switch(headPosition){

                case Utilities.LEFT:
                    plusButton.setPos(10,4);
                    break;
                case Utilities.CENTER:
                    plusButton.setPos((panelWidth/2) - plusButton.getBounds().width - buttonDistance
                            , 4);
                    break;
                case Utilities.RIGHT:
                    plusButton.setPos(panelWidth - 10 - 2*plusButton.getBounds().width - buttonDistance
                            , 4);
                    break;
                }//End switch(headPosition)

                int x_pos;
                x_pos = plusButton.getBounds().x+plusButton.getBounds().width + buttonDistance;
                minusButton.setPos(x_pos, 4);

                // Head height is the taller button plus 4 pixels above it (both buttons sit at y
                // 4) and 4 below it.
                if(plusButton.getBounds().height > minusButton.getBounds().height)
                    headHeight = plusButton.getBounds().height;
                else
                    headHeight = minusButton.getBounds().height;

                headHeight  = headHeight +8;

                // Two more rows for the separator lines drawn by drawHeadSeparator.
                if(headSeparator) headHeight += 2;

            }//End if(headActive)

            // Order matters: parseEntryParameter takes index 0 for documents, index 1 for
            // top-level categories and the last element for deeper ones.
            itemTypeVector = new Vector();

            // Doc and Cat1 start from fresh ItemType defaults for any parameter they do not set.
            ItemType theItemType = parseLabelParameter("Doc", new ItemType());
            itemTypeVector.addElement(theItemType);

            theItemType = parseLabelParameter("Cat1", new ItemType());
            itemTypeVector.addElement(theItemType);

            // Catn inherits its defaults from Cat1
            theItemType = parseLabelParameter("Catn", theItemType);
            itemTypeVector.addElement(theItemType);

            parseEntryParameter();

        } // private void parseParameter()


        /**
         * Dispatches clicks forwarded from the head buttons; events from any other source are
         * ignored.
         */
        public void setButtonEvent(MouseEvent theEvent){

            if (theEvent.getSource() == plusButton)

                openAll();

            else

                if(theEvent.getSource() == minusButton)

                collapseAll();

        }


    /**
     * Reads panel-wide switches. Each boolean switch defaults to on and is turned off only by a
     * case-insensitive "no". OpenFirstEntry is the exception: it stays off unless set to "yes".
     * Any other value keeps the default.
     */
    private void parseGeneralParameter() {

        String strParam;

        strParam = applet.getParameter("HeadPlusExpandDocChildren");
        if (strParam!=null&&strParam.equalsIgnoreCase("no"))
            headPlusExpandDocChildren= false;

        // Passed unchanged to every item component; it stays the empty string when the parameter
        // is absent.
        strParam = applet.getParameter("DefaultTarget");
        if (strParam!=null)
            defaultTarget = strParam;

        strParam = applet.getParameter("AutoCollapse");
        if (strParam!=null&&strParam.equalsIgnoreCase("no"))
            autoCollaps= false;

        strParam = applet.getParameter("AutoExpandDocs");
        if (strParam!=null&&strParam.equalsIgnoreCase("no"))
            autoExpandDocs= false;

        strParam = applet.getParameter("AutoIndentDocs");
        if (strParam!=null&&strParam.equalsIgnoreCase("no"))
            autoIndentDocs= false;

        strParam = applet.getParameter("TextAlignment");
        // Alignment uses the same codes as headPosition. An unrecognised value leaves the default
        // LEFT.
        if(strParam!=null){
            if (strParam.equalsIgnoreCase("left"))
                textAlignment = Utilities.LEFT;
            if (strParam.equalsIgnoreCase("right"))
                textAlignment = Utilities.RIGHT;
            if (strParam.equalsIgnoreCase("center"))
                textAlignment = Utilities.CENTER;
        }

        // backColor also serves as the fallback for the head background in
        // parseHeadPanelParameter, so it must be read first.
        strParam = applet.getParameter("BackColor" );
        if (strParam != null) {
            backColor = Utilities.getColor(strParam, null);
            setBackground(backColor);
        }

        strParam  = applet.getParameter( "BackImage");
        if (strParam != null) {
            backgroundImg = Utilities.getImage(applet, strParam);
        }

        // An unrecognised mode keeps NONE.
        strParam  = applet.getParameter( "BackImageProperty");
        if (strParam != null) {
            if (strParam.equalsIgnoreCase("none"))
                backImageProperty = Utilities.NONE;
            if (strParam.equalsIgnoreCase("scaled"))
                backImageProperty = Utilities.SCALED;
            if (strParam.equalsIgnoreCase("tiled"))
                backImageProperty = Utilities.TILED;
        }

        openFirstEntry = false;
        strParam = applet.getParameter("OpenFirstEntry");
        if (strParam!=null&&strParam.equalsIgnoreCase("yes")) {
            openFirstEntry = true;
        }

    } // private void parseGeneralParameter()

    /**
     * Leaves headActive false, and headHeight therefore 0, unless ShowHead is "yes" in any letter
     * case. HeadBackground falls back to BackColor, and HeadPosition keeps LEFT for an
     * unrecognised value. The HeadPlus and HeadMinus images stay null when not given.
     */
    private void parseHeadPanelParameter() {

        String strParam;

        strParam = applet.getParameter("ShowHead" );
        if (strParam==null||!strParam.equalsIgnoreCase("yes")){
            return;
        }
        else{

            headActive = true;

            strParam=applet.getParameter("HeadBackground");
            if(strParam!=null){
                headBackgroundColor = Utilities.getColor(strParam, backColor);
            }else{headBackgroundColor=backColor;}

            strParam = applet.getParameter("HeadSeparator");
            if (strParam != null && strParam.equalsIgnoreCase("yes")) {
                headSeparator = true;
            }

            strParam = applet.getParameter("HeadPosition");
            if(strParam!=null){
                if (strParam.equalsIgnoreCase("left") ) {
                    headPosition = Utilities.LEFT;
                }

                if (strParam.equalsIgnoreCase("right") ) {
                    headPosition = Utilities.RIGHT;
                }

                if (strParam.equalsIgnoreCase("center") ) {
                    headPosition = Utilities.CENTER;
                }
            }

            strParam = applet.getParameter("HeadPlus");
            if(strParam!=null)
                headPlusImage = Utilities.getImage(applet, strParam);

            strParam = applet.getParameter("HeadMinus");
            if(strParam!=null)
                headMinusImage = Utilities.getImage(applet, strParam);

            return;
        }
    }


        /**
         * Builds the style for one label (Doc, Cat1 or Catn) from parameters named by the label
         * plus a property, such as "Cat1FontSize". Each property comes from its parameter when
         * present and is otherwise copied from preItemType, which is how Catn inherits from Cat1.
         * The indent parameters are the one group not stored in the item type; they go into panel
         * fields shared by all items.
         */
        private ItemType parseLabelParameter(String labelName, ItemType preItemType) {

            String strParam;
            ItemType theItemType = new ItemType();
            theItemType.prefix = labelName;

            strParam = applet.getParameter(labelName + "IndentPreButton");
            if (strParam != null) {
                // A given value other than "yes" leaves the fresh default rather than the
                // inherited one; ScaleButton below behaves the same way.
                if( strParam.equalsIgnoreCase("yes") ) {
                    theItemType.indentPreButton = true;
                }
            } else{
                theItemType.indentPreButton = preItemType.indentPreButton;
            }

            // Each indent is read only for its own label, and a missing or non-numeric value gives
            // 0.
            if(labelName.equals("Cat1") ) {
                strParam =  applet.getParameter(labelName + "HorizTextIndent");
                horizTextIndent = getParamIntegerValue(strParam,0);
            }

            if(labelName.equals("Catn") ) {
                strParam =  applet.getParameter(labelName + "HorizTextBaseIndent");
                catnHorizTextBaseIndent = getParamIntegerValue(strParam,0);
                strParam =  applet.getParameter(labelName + "AddHorizTextIndent");
                catnAddHorizTextIndent = getParamIntegerValue(strParam,0);
            }

            if(labelName.equals("Doc") ) {
                strParam =  applet.getParameter(labelName + "HorizTextBaseIndent");
                docHorizTextBaseIndent = getParamIntegerValue(strParam,0);
                strParam =  applet.getParameter(labelName + "AddHorizTextIndent");
                docAddHorizTextIndent = getParamIntegerValue(strParam,0);
            }

            strParam = applet.getParameter(labelName + "TextSpacing");
            if(strParam != null){
                theItemType.textSpacing = getParamIntegerValue(strParam,0);
            } else {
                theItemType.textSpacing = preItemType.textSpacing;
            }

            strParam = applet.getParameter(labelName + "FontFace"  );
            if (strParam != null) {
                theItemType.fontFace = strParam;
            } else {
                theItemType.fontFace = preItemType.fontFace;
            }

            strParam = applet.getParameter(labelName + "FontStyle"  );
            if (strParam != null) {
                // Matched as substrings, so "bold italic" gives bold plus the italic flag, and
                // "bold" wins over "plain" when both appear. A given value that names neither
                // leaves the style at the ItemType default.
                String st = strParam.toLowerCase();
                if(st.lastIndexOf("plain")>-1)
                    theItemType.fontStyle = Font.PLAIN;
                if(st.lastIndexOf("bold")>-1)
                    theItemType.fontStyle = Font.BOLD;
                if(st.lastIndexOf("italic")>-1)
                    theItemType.isItalic = true;

            } else{
                theItemType.fontStyle = preItemType.fontStyle;
                theItemType.isItalic = preItemType.isItalic;
            }

            strParam = applet.getParameter(labelName + "FontSize" );
            if (strParam != null) {
                // A non-numeric size falls back to 12.
                theItemType.fontSize = getParamIntegerValue(strParam,12);
            } else {
                theItemType.fontSize = preItemType.fontSize;
            }

            // Italic is kept apart from the style and ORed in here, so a bold italic label gets
            // Font.BOLD | Font.ITALIC.
            if(theItemType.isItalic)
                theItemType.font = new Font(theItemType.fontFace,theItemType.fontStyle|Font.ITALIC
                        , theItemType.fontSize);
            else
                theItemType.font = new Font(theItemType.fontFace,theItemType.fontStyle
                        , theItemType.fontSize);

            strParam = applet.getParameter(labelName + "InActiveFontColor"  );
            if (strParam != null) {
                theItemType.inActiveFontColor = Utilities.getColor(strParam, Color.darkGray);
            } else {
                theItemType.inActiveFontColor = preItemType.inActiveFontColor;
            }

            strParam = applet.getParameter( labelName + "MouseOverFontColor" );
            if (strParam != null) {
                theItemType.mouseOverFontColor = Utilities.getColor(strParam, Color.blue);
            } else {
                theItemType.mouseOverFontColor = preItemType.mouseOverFontColor;
            }

            strParam = applet.getParameter( labelName + "SelectedFontColor" );
            if (strParam != null) {
                theItemType.selectedFontColor = Utilities.getColor(strParam, Color.red);
            } else {
                theItemType.selectedFontColor = preItemType.selectedFontColor;
            }

            strParam = applet.getParameter( labelName + "InActiveBackgroundColor" );
            if (strParam != null) {
                theItemType.inActiveBackgroundColor = Utilities.getColor(strParam, null);
            } else {
                theItemType.inActiveBackgroundColor = preItemType.inActiveBackgroundColor;
            }

            strParam = applet.getParameter( labelName + "MouseOverBackgroundColor" );
            if (strParam != null) {
                theItemType.mouseOverBackgroundColor = Utilities.getColor(strParam, null);
            } else {
                theItemType.mouseOverBackgroundColor = preItemType.mouseOverBackgroundColor;
            }

            strParam = applet.getParameter( labelName + "SelectedBackgroundColor" );
            if (strParam != null) {
                theItemType.selectedBackgroundColor = Utilities.getColor(strParam, null);
            } else {
                theItemType.selectedBackgroundColor = preItemType.selectedBackgroundColor;
            }

            strParam = applet.getParameter( labelName + "InActiveBorderColor" );
            if (strParam != null) {
                theItemType.inActiveBorderColor = Utilities.getColor(strParam, null);
            } else {
                theItemType.inActiveBorderColor = preItemType.inActiveBorderColor;
            }

            strParam = applet.getParameter( labelName + "MouseOverBorderColor" );
            if (strParam != null) {
                theItemType.mouseOverBorderColor = Utilities.getColor(strParam, null);
            } else {
                theItemType.mouseOverBorderColor = preItemType.mouseOverBorderColor;
            }

            strParam = applet.getParameter( labelName + "SelectedBorderColor" );
            if (strParam != null) {
                theItemType.selectedBorderColor = Utilities.getColor(strParam, null);
            } else {
                theItemType.selectedBorderColor = preItemType.selectedBorderColor;
            }

            strParam = applet.getParameter( labelName + "InActiveButton"  );
            if (strParam != null) {
                theItemType.inActiveButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.inActiveButton = preItemType.inActiveButton;
            }

            strParam = applet.getParameter( labelName + "MouseOverButton"  );
            if (strParam != null) {
                theItemType.mouseOverButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.mouseOverButton = preItemType.mouseOverButton;
            }

            strParam = applet.getParameter( labelName + "SelectedButton"  );
            if (strParam != null) {
                theItemType.selectedButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.selectedButton = preItemType.selectedButton;
            }

            strParam = applet.getParameter( labelName + "ScaleButton"  );
            if (strParam != null) {
                if( strParam.equalsIgnoreCase("yes") ) {
                    theItemType.scaleButton = true;
                }
            } else {
                theItemType.scaleButton = preItemType.scaleButton;
            }

            strParam = applet.getParameter( labelName + "VerticalPreButtonPos"  );
            if (strParam != null) {
                if( strParam.equalsIgnoreCase("top") ) {
                    theItemType.verticalPreButtonPos = Utilities.TOP;
                }
                if( strParam.equalsIgnoreCase("center") ) {
                    theItemType.verticalPreButtonPos = Utilities.CENTER;
                }
                if( strParam.equalsIgnoreCase("bottom") ) {
                    theItemType.verticalPreButtonPos = Utilities.BOTTOM;
                }
            } else {
                theItemType.verticalPreButtonPos = preItemType.verticalPreButtonPos;
            }

            strParam = applet.getParameter( labelName + "PreInActiveButton"  );
            if (strParam != null) {
                theItemType.preInActiveButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preInActiveButton = preItemType.preInActiveButton;
            }

            strParam = applet.getParameter( labelName + "PreMouseOverButton"  );
            if (strParam != null) {
                theItemType.preMouseOverButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preMouseOverButton = preItemType.preMouseOverButton;
            }

            strParam = applet.getParameter( labelName + "PreSelectedButton"  );
            if (strParam != null) {
                theItemType.preSelectedButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preSelectedButton = preItemType.preSelectedButton;
            }

            strParam = applet.getParameter( labelName + "PreExpandableInActiveButton"  );
            if (strParam != null) {
                theItemType.preExpandableInActiveButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preExpandableInActiveButton = preItemType.preExpandableInActiveButton;
            }

            strParam = applet.getParameter( labelName + "PreExpandableMouseOverButton"  );
            if (strParam != null) {
                theItemType.preExpandableMouseOverButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preExpandableMouseOverButton = preItemType.preExpandableMouseOverButton;
            }

            strParam = applet.getParameter( labelName + "PreExpandableSelectedButton"  );
            if (strParam != null) {
                theItemType.preExpandableSelectedButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preExpandableSelectedButton = preItemType.preExpandableSelectedButton;
            }

            strParam = applet.getParameter( labelName + "PreExpandedButton"  );
            if (strParam != null) {
                theItemType.preExpandedButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preExpandedButton = preItemType.preExpandedButton;
            }

            strParam = applet.getParameter( labelName + "PreExpandedSelectedButton"  );
            if (strParam != null) {
                theItemType.preExpandedSelectedButton = Utilities.getImage(applet, strParam);
            } else {
                theItemType.preExpandedSelectedButton = preItemType.preExpandedSelectedButton;
            }

            return theItemType;
        } // private ItemType parseLabelParameter(String labelName, ItemType preItemType)

        /**
         * Parses a decimal integer. It returns defaultValue for null, empty or malformed input
         * such as "12px", since Integer.parseInt throws for all of these.
         */
        private int getParamIntegerValue(String aString, int defaultValue) {

            int intVal = defaultValue;

            try{
                intVal = Integer.parseInt(aString);
            } catch(Exception e){}

            return intVal;

        } // private int getParamIntegerValue(String aString, int defaultValue)


        /**
         * Turns the numbered parameters Entry1, Entry2 and so on into ItemComponents. Each entry
         * has the form path||n||url||...||title. The path names categories separated by
         * backslashes, and n, defaulting to 1, adds n-1 placeholder levels. One component is
         * created for each new category node and one for each document. Ids count siblings at each
         * depth: the first document under A\B is "1.1.1.".
         */
        private void parseEntryParameter() {

            Vector entryValVector = new Vector();
            String strParam;

            int hiddenCount=0;

            // Reading stops once more than HiddenCount consecutive EntryN names are missing. For
            // example, HiddenCount 2 lets Entry1 and Entry4 both be read across a gap of two. With
            // the default 0, the first missing number ends the list.
            strParam = applet.getParameter("HiddenCount" );
            if (strParam != null )
                hiddenCount = getParamIntegerValue(strParam,0);

            int i=1;
            int maxHiddenCount=0;

            do
            {

                strParam = applet.getParameter("Entry" + i );

                if (strParam != null)
                {
                    entryValVector.addElement(strParam);
                    maxHiddenCount = 0;
                }
                else
                {
                    maxHiddenCount++;
                    strParam="";
                }

                i++;
            } while ( maxHiddenCount <= hiddenCount );

            String strCurrPath=null;
            String strCurrEntry=null;
            String strNextEntry=null;

            // Per-depth state for up to 50 levels. catCount holds the running sibling number at
            // each depth, and titPreVal the last name that created a component there. titCurrent
            // holds the name at that depth in the current entry.
            int mLevel = 50;
            int[] catCount = new int[mLevel];
            String[] titPreVal = new String[mLevel];
            String[] titCurrent = new String[mLevel];

            for(int aCount=0; aCount < mLevel; aCount++) {
                catCount[aCount]=0;
                titCurrent[aCount] = "x";
                titPreVal[aCount] = "y";
            }

            boolean isNewCategory;
            boolean isExpandable = false;
            String strItemRootId;
            String strTitle;
            String strDocURL = null;
            String strItemId = null;

            tempItemVector = new Vector();

            for(int i_loop1=0; i_loop1< entryValVector.size();i_loop1++){ //Hier beginnt der Loop

                strCurrEntry = (String)entryValVector.elementAt(i_loop1);
                // The last entry has no successor. With a single entry it is compared with itself,
                // so it is not expandable.
                if( (i_loop1 + 1) < entryValVector.size() )
                    strNextEntry = (String)entryValVector.elementAt(i_loop1 + 1);
                else if(strNextEntry == null)
                    strNextEntry = strCurrEntry;

                strCurrPath = getSubString(strCurrEntry);

                int intNextPathLength = getSubString(strNextEntry).length();

                // Strips "path||" from both strings, leaving "n||..." for the current and the next
                // entry.
                strCurrEntry = strCurrEntry.substring(strCurrPath.length() + 2);
                strNextEntry = strNextEntry.substring(intNextPathLength + 2);

                StringTokenizer tokenizer = new StringTokenizer(strCurrPath,"\\");
                // Depth is counted before placeholders are appended, and is passed to every
                // component of this entry.
                int intCategoryDepth = tokenizer.countTokens();
                int intAnz1,intAnz2;
                String strAnz1,strAnz2;
                strAnz1 = strCurrEntry.substring(0, strCurrEntry.indexOf("||"));
                strAnz2 = strNextEntry.substring(0, strNextEntry.indexOf("||"));

                intAnz1 = getParamIntegerValue(strAnz1,1);
                intAnz2 = getParamIntegerValue(strAnz2,1);

                // Appends n-1 placeholder segments named "??". For example, "A||2||u||T" gives
                // nodes A, ?? and the document. A placeholder never creates a component, but it
                // still takes an id slot, so the document's id becomes "1.0.1.".
                for(int m = 0; m<intAnz1-1;m++)
                    strCurrPath = strCurrPath + "\\" + "??";

                strCurrEntry = strCurrEntry.substring(strAnz1.length() + 2);

                // isExpandable is set only when the next entry's integer is greater than this
                // entry's.
                if(intAnz2 > intAnz1)
                    isExpandable = true;
                else
                    isExpandable = false;

                // The title is the text after the last "||"; strCurrEntry now begins with the URL.
                strTitle = strCurrEntry.substring(strCurrEntry.lastIndexOf("||") + 2 , strCurrEntry.length());
                strItemId = "id:";
                isNewCategory = false;

                StringTokenizer nodes = new StringTokenizer(strCurrPath, "\\");
                int numNodes = nodes.countTokens();
                // One extra pass for the document node after the path nodes.
                numNodes ++;
                boolean isDoc = false;

                for(int i_loop2 = 0; i_loop2 < (numNodes); i_loop2++) { ////Hier beginnt der loop

                    // The final pass handles the document itself: it is named by its title, always
                    // new, and carries the URL up to the next "||".
                    if( numNodes - i_loop2 == 1 ) {
                        strItemRootId = strTitle;
                        isNewCategory = true;
                        isDoc = true;
                        strDocURL = strCurrEntry.substring(0,strCurrEntry.indexOf("||"));
                    } else {
                        strItemRootId = nodes.nextToken();
                    }

                    titCurrent[i_loop2] = strItemRootId;

                    // Once a node differs from the previous entry's node at the same depth,
                    // isNewCategory stays true for all deeper nodes of this entry. A changed
                    // ancestor therefore gets fresh components for everything below it. A
                    // placeholder node clears the flag.
                    if(!(titPreVal[i_loop2]).equals(titCurrent[i_loop2])){
                        isNewCategory = true;
                        if( strItemRootId.startsWith("??") ) {
                            isNewCategory = false;
                        }
                    }//End if(!(titPreVal[i_loop2]).equals(titCurrent[i_loop2]))

                    if(isNewCategory){
                        // A new node bumps this depth's counter and restarts numbering at every
                        // deeper depth. For example, after "1.1.2.", a new category at depth 0
                        // yields "2." and its first child "2.1.".
                        catCount[i_loop2] = catCount[i_loop2] + 1;
                        for(int l_loop = (i_loop2+1); l_loop < mLevel; l_loop++  ){
                            catCount[l_loop] = 0;
                        }
                    }

                    strItemId = strItemId + "." + String.valueOf(catCount[i_loop2]);

                    // Drops the "id:." left by the first append, so ids read "1", then "1.2", and
                    // so on.
                    if( strItemId.startsWith("id:.") ) {
                        strItemId = strItemId.substring(4);
                    }

                    if(isNewCategory){

                        titPreVal[i_loop2] = titCurrent[i_loop2];
                        titCurrent[i_loop2] = strItemRootId;

                        ItemType itemType;
                        // Documents use the Doc style. Category depth d uses element d+1 when it
                        // exists, so depth 0 gets Cat1 and every deeper depth falls to the last
                        // element, Catn.
                        if(isDoc) {
                            itemType = (ItemType)itemTypeVector.elementAt(0);
                        } else {

                            if( (i_loop2 + 1 ) < itemTypeVector.size() )
                                itemType = (ItemType)itemTypeVector.elementAt(i_loop2 + 1);
                            else
                                itemType = (ItemType)itemTypeVector.lastElement();
                        }

                        // The trailing dot keeps prefix tests on this id string exact: "1.2." is a
                        // prefix of "1.2.3." but not of "1.20.".
                        ItemComponent itemComponent = new ItemComponent(applet
                                            ,this
                                            , strItemId + "."
                                            , strItemRootId
                                            , strDocURL
                                            , defaultTarget
                                            , textAlignment
                                            , autoExpandDocs
                                            , itemType
                                            , isExpandable
                                            , intCategoryDepth
                                            , autoIndentDocs
                                            , horizTextIndent
                                            , catnHorizTextBaseIndent
                                            , catnAddHorizTextIndent
                                            , docHorizTextBaseIndent
                                            , docAddHorizTextIndent
                                            );
                        // Added as a panel child and to the flat list in entry order, so parents
                        // come before their children.
                        add(itemComponent);
                        tempItemVector.addElement(itemComponent);

                    }//End if(isNewCategory)

                } // for(int i_loop2 = 0; i_loop2 < (numNodes); i_loop2++) {

            } // for(int i_loop1=0; i_loop1< entryValVector.size();i_loop1++){ //Der Loop is zu Ende


            // itemIndex, the cursor used by getItemTreeVector, is still 0 here, since nothing
            // touches it before this single call.
            itemTreeVector = getItemTreeVector(null, 0);

        } // private void parseEntryParameter()


        /**
         * Visits items in entry order and sets each one's status from its parent. Status is 1 when
         * the parent id is among the ids of expanded items already visited in this pass, and 0
         * otherwise. The one-shot flags then override this. openFirstEntry shows and expands only
         * the first item. openAll expands items (documents too only when headPlusExpandDocChildren
         * is on) so their children appear in the same pass. collapseAll collapses and hides every
         * item. Each item is then laid out by drawItem.
         */
        private void showItemTree(Vector aVector, Graphics g) {

            for(int i=0; i < aVector.size(); i++) {

                try{ showItemTree( (Vector)aVector.elementAt(i), g ); } catch(Exception e){}

                try{
                    ItemComponent icItem = (ItemComponent)aVector.elementAt(i);
                    if( icItem.getExpanded() ) {
                        selectedItemIdVector.addElement( icItem.getItemId() );
                    }

                    try{
                        if(selectedItemIdVector.contains(icItem.getParentId())) {
                            icItem.setStatus(1);
                        }else{
                            icItem.setStatus(0);
                        }
                    } catch(Exception e){}

                    if(openFirstEntry) {
                        icItem.setStatus(1);
                        icItem.setExpanded(true);
                        selectedItemIdVector.addElement( icItem.getItemId() );
                        openFirstEntry = false;
                    }

                    if( openAll ) {

                        if(!headPlusExpandDocChildren) {
                            if( !(icItem.getIsDocument()) ) {
                                icItem.setExpanded(true);
                                selectedItemIdVector.addElement( icItem.getItemId() );
                            }
                        }else{
                            icItem.setExpanded(true);
                            selectedItemIdVector.addElement( icItem.getItemId() );
                        }
                    }

                    if( collapseAll ) {
                        icItem.setExpanded(false);
                        icItem.setStatus(0);
                    }


                    drawItem(icItem, g);

                } catch(Exception e){}

            } // for(int i=0; i < aVector.size(); i++)

        } // private void showItemTree(Vector aVector, Graphics g)


        /**
         * When the shown item changes, the previous one loses its shown mark; passing the same
         * item again changes nothing.
         */
        public void setShownDocItem(ItemComponent icDocItem) {

            shownDocItem = icDocItem;

            if(shownDocItem != lastShownDocItem) {
                if(lastShownDocItem != null) lastShownDocItem.setShown(false);
                lastShownDocItem = shownDocItem;
            }
        }//End public void setShownDocItem(ItemComponent icDocItem) {

        /**
         * On a change, the previously open document item is collapsed only under autoCollapse.
         */
        public void setOpenDocItem(ItemComponent icOpenDocItem) {
            openDocItem = icOpenDocItem;
            if(openDocItem != lastOpenDocItem) {

                if(lastOpenDocItem != null) {
                    if( autoCollaps) lastOpenDocItem.setExpanded(false);
            }
            lastOpenDocItem = openDocItem;
        }
    }//End public void setOpenDocItem(ItemComponent icOpenDocItem)

        /**
         * Only raises the flag. The next paint collapses and hides every item, then clears it.
         */
        public void collapseAll() {
            collapseAll = true;
            repaint();
        }

        /**
         * Expansion happens in the next paint. autoCollapse is suspended until then, and its value
         * is saved for updateG to restore.
         */
        public void openAll() {
            openAll = true;
            if(autoCollaps) {
                oldAutoCollaps = true;
                autoCollaps = false;
            } else {
                oldAutoCollaps = false;
            }
            repaint();
        }


        /**
         * Records the selection level, then collapses other branches using it as the limit. The
         * arguments describe the selected item in the same way as activateDocument's call.
         */
        public void setMaxselectedItemLevel(int intLevel, String strRootId, String strDocRootId
                                            , String strItemId, String strParentId) {

            maxselectedItemLevel = intLevel;
            clearSelectedItems( itemTreeVector, strRootId, strDocRootId
                                , strItemId, strParentId );

        }


        /**
         * Collapses items around a selection, visiting the whole tree. With autoCollapse, an item
         * in the same root other than the selected id collapses when it is at or below the
         * selection level. Above that level, it collapses only when it lies off the selected
         * document's path or is a sibling of the selected parent.
         */
        private void clearSelectedItems(Vector aVector,String strRootId, String strDocRootId
                                        , String strItemId, String strParentId){

            for(int i=0; i < aVector.size(); i++) {

                try{ clearSelectedItems( (Vector)aVector.elementAt(i)
                        ,strRootId, strDocRootId, strItemId, strParentId );
                } catch(Exception e){}

                try{
                    ItemComponent icItem = (ItemComponent)aVector.elementAt(i);
                    String strItemID;

                    if( !autoCollaps ) {

                        // Without autoCollapse, only items deeper than the selection level whose
                        // document root begins with the selected one are collapsed.
                        if( (icItem.getLevel() > maxselectedItemLevel) &&
                                (icItem.getDocRootId().startsWith(strDocRootId)) ) {
                            if(shownDocItem != icItem) {
                                icItem.setExpanded(false);
                            }else{
                                // The shown document is collapsed like the others but keeps its
                                // shown mark.
                                icItem.setExpanded(false);
                                icItem.setShown(true);
                            }
                        }

                    } else {

                        if( icItem.getRootId().equals(strRootId) ) {

                            if( icItem.getItemId() != strItemId )  {

                                if( icItem.getLevel() >= maxselectedItemLevel ){  //取消所有的cat按钮
                                    if(shownDocItem != icItem) {
                                        if( !strDocRootId.startsWith(icItem.getDocRootId()) ) {
                                            icItem.setExpanded(false);
                                        }else{
                                            if(maxselectedItemLevel <= icItem.getLevel())
                                                icItem.setExpanded(false);
                                        }
                                    } else {
                                        icItem.setExpanded(false);
                                        icItem.setShown(true);
                                    }
                                } else {

                                    if( strDocRootId.startsWith(icItem.getDocRootId()) ) {

                                        // one level above the parent id
                                        strItemID = strParentId.substring(0,strParentId.lastIndexOf("."));
                                        // For example, strParentId "1.2.3." becomes "1.2.3" above
                                        // and then "1.2." here. Items whose parent id is "1.2.",
                                        // other than "1.2.3." itself, are collapsed unless they
                                        // are shown.
                                        if( (strItemID.substring(0, strItemID.lastIndexOf(".")+1 )).equals(icItem.getParentId()) )
                                            if( !strParentId.equals(icItem.getItemId()) )
                                                if( shownDocItem != icItem )
                                                    icItem.setExpanded(false);

                                    } else {

                                        if( shownDocItem != icItem )
                                            icItem.setExpanded(false);
                                    }

                                }
                            }
                        } else {

                            // Items under another root collapse unless their document root begins
                            // with the selected one.
                            if(!(icItem.getDocRootId()).startsWith(strDocRootId)) icItem.setExpanded(false);

                        }
                    }
                } catch(Exception e){}

            } // for(int i=0; i < aVector.size(); i++)

        } // private void clearSelectedItems(Vector aVector,String strRootId, String strDocRootId, String strItemId, String strParentId)




        /**
         * Converts the flat tempItemVector into nested vectors by getLevel, consuming items
         * through itemIndex. A call for a head item returns a vector holding that item, then the
         * later items of the same level, then a recursively built vector for each run of deeper
         * items. It stops at the first shallower item. For example, levels 0, 1, 1, 2, 0 for a to
         * e give [a, [b, c, [d]], e].
         */
        private Vector getItemTreeVector(ItemComponent itemComponent, int level) {

            Vector itemTreeVector = new Vector();

            if(itemComponent != null) {
                itemTreeVector.addElement(itemComponent);
                // The head item sits at itemIndex when the call is made, so the cursor moves past
                // it.
                itemIndex ++;
            }

            do {

                ItemComponent tempItemCom;

                if( itemIndex < tempItemVector.size() ) {

                    tempItemCom = (ItemComponent)tempItemVector.elementAt(itemIndex);

                    if( tempItemCom.getLevel() > level )   {

                        itemTreeVector.addElement(getItemTreeVector( tempItemCom, tempItemCom.getLevel() ));
                        if (itemIndex < tempItemVector.size()) {
                            tempItemCom = (ItemComponent)tempItemVector.elementAt(itemIndex);
                            itemIndex ++;
                        }

                    } else if( tempItemCom.getLevel() == level ) {
                        itemTreeVector.addElement( tempItemCom );
                        itemIndex ++;
                    } else {
                        // Step back so the caller's read and increment after its recursive call
                        // land on this shallower item again. The net effect is that itemIndex
                        // always points at the first item not yet placed.
                        itemIndex --;
                        break;
                    }

                } else {
                    break;
                }

            } while(true);

            return itemTreeVector;

        } // private Vector getItemTreeVector(ItemComponent itemComponent, int level)


        /**
         * Returns the text before the first "||". Every entry string must contain "||", because
         * substring throws when indexOf returns -1.
         */
        private String getSubString( String aString ) {
            return ( aString.substring(0, aString.indexOf("||")) );
        }

        private Vector itemVector = new Vector();
        private Scrollbar vScrollbar;
        /**
         * Scroll offset in pixels, taken from the scrollbar value and subtracted from every item's
         * y position; it is 0 while the bar is hidden.
         */
        private int        deltaY;
        /**
         * Running total of visible item heights during a paint pass; after the pass it holds the
         * full content height.
         */
        private int        allItemsHeight;
        private int        panelHeight;
        /**
         * Height of the item area: the panel height minus headHeight.
         */
        private int        itemPanelHeight;
        private int        panelWidth;
        /**
         * Width reserved for the scrollbar, either 0 or 15, and handed to the items whenever it
         * changes.
         */
        public int        scrollBarWidth;
        private String strReturn;

        private Javigator applet;
        /**
         * Set when scrollBarWidth flips, so that items get the new width and the tree is drawn a
         * second time in the same pass.
         */
        private boolean scrollBarChanged = false;

        /**
         * Built once by getItemTreeVector. Its elements are ItemComponents or nested Vectors, and
         * a depth-first walk visits the items in entry order.
         */
        private Vector itemTreeVector;
        /**
         * Flat list of all components in entry order, used as the input to getItemTreeVector.
         */
        private Vector tempItemVector;
        /**
         * Cursor into tempItemVector shared by the recursive getItemTreeVector calls.
         */
        private int itemIndex;

        /**
         * Ids of expanded items met so far in the current showItemTree pass.
         */
        private Vector selectedItemIdVector;
        String selectedLevelId = " ";
        /**
         * Selection level used as the limit by clearSelectedItems.
         */
        private int        maxselectedItemLevel;

        /**
         * Holds three styles, in the order Doc, Cat1, Catn.
         */
        private Vector itemTypeVector;
        private int vScrollbarMax;

      private Image backgroundImg;
      private Color backColor;
      /**
       * Collapses siblings and other branches when a document is activated; turned off temporarily
       * during an openAll pass.
       */
      private boolean autoCollaps = true;
      private boolean autoExpandDocs = true;
      private boolean oldAutoCollaps = true;
      private int     textAlignment = Utilities.LEFT;
      /**
       * Utilities.NONE, SCALED or TILED. See updateG.
       */
      private int backImageProperty = Utilities.NONE;
      /**
       * Together with openAll and collapseAll, a one-time request consumed by the next paint pass.
       */
      private boolean openFirstEntry = false;
      private boolean openAll = false;
      private boolean collapseAll = false;

      private ItemComponent lastOpenDocItem;
      private ItemComponent openDocItem;

      private boolean headActive = false;
      private boolean headSeparator = false;
      private int headHeight;
      private Color headBackgroundColor;
      private Image headPlusImage;
      private Image headMinusImage;
      private int headPosition = Utilities.LEFT;
      private GraphicButton plusButton;
      private GraphicButton minusButton;

      /**
       * Stop flag shared by the recursive findItemComponent and openBranch walks; it is reset
       * before each walk.
       */
      private boolean exitFlag = false;
      /**
       * Result of findItemComponent, and the item that activateDocument works on.
       */
      private ItemComponent activatedItemComponent;
      /**
       * Item whose document is currently shown; lastShownDocItem is the one to unmark when it
       * changes.
       */
      private ItemComponent shownDocItem;
      private ItemComponent lastShownDocItem;

      private String defaultTarget = "";
      private boolean headPlusExpandDocChildren = true;
      private int horizTextIndent;
      private int catnHorizTextBaseIndent;
      private int catnAddHorizTextIndent;
    private int docHorizTextBaseIndent;
    private int docAddHorizTextIndent;
    private boolean autoIndentDocs = true;

}
