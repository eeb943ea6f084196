import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

/**
 * Defines all possible item types
 */
public class ItemType {


    /**
     * Shared style record. Fields are public and written directly, including by ItemComponent.
     */
    public String prefix;
    public int textSpacing;              // in pixel

    // general font definition
    public String fontFace = "Helvetica";
    public int fontStyle = Font.PLAIN;
    public boolean isItalic = false;
    public int fontSize = 12;            // in points
    /**
     * Must be set before any ItemComponent is built, because its font metrics are read in the
     * constructor.
     */
    public Font font;

    // font colors
    public Color inActiveFontColor = Color.black;
    public Color mouseOverFontColor = Color.blue ;
    public Color selectedFontColor = Color.red;

    // color for whole background of row and border
    public Color inActiveBackgroundColor ;
    /**
     * Null background and border colours mean no fill and no border.
     */
    public Color mouseOverBackgroundColor ;
    public Color selectedBackgroundColor ;
    public Color inActiveBorderColor ;
    public Color mouseOverBorderColor ;
    public Color selectedBorderColor ;

    // background image for whole row
    public Image inActiveButton;
    public Image  mouseOverButton;
    public Image  selectedButton;
    /**
     * True stretches the row image over the row. False centres it and makes the row at least the
     * image's height.
     */
    public boolean scaleButton = false;

    // pre button images
    public Image preInActiveButton;
    public Image preMouseOverButton;
    public Image preSelectedButton;
    public Image preExpandableInActiveButton;
    public Image preExpandableMouseOverButton;
    public Image preExpandableSelectedButton;
    public Image preExpandedSelectedButton;
    public Image preExpandedButton;

    // other properties
    public boolean indentPreButton = false;
    /**
     * Expects Utilities.TOP, CENTER or BOTTOM.
     */
    public int verticalPreButtonPos = Utilities.CENTER;



}
