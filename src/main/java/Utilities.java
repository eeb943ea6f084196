/*
 * Shared layout constants, plus helpers that load images from the applet's code base and parse
 * colour strings.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

public class Utilities
{

	public static final int TOP = 0;
	public static final int CENTER = 1;
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int NONE = 5;
	public static final int SCALED = 6;
	public static final int TILED = 7;
	
	/**
	 * Returns null for a null or empty name and for an image that fails to load; otherwise it
	 * waits until the image has loaded.
	 */
	public static Image getImage(Applet applet, String fileName)
	{
		Image image = null;
		if (fileName != null)
		{
			URL url = applet.getCodeBase();
			
			if (fileName.length() > 0)
			{
				image = applet.getImage(url, fileName);
				if (!waitForImage(applet, image))
					image = null;	
			}
		}
		return image;
	}
	
	/**
	 * An interrupted wait reports not ready, so the image is dropped.
	 */
	private static boolean waitForImage(Applet applet, Image image)
	{
		boolean readyFlag = false;
		MediaTracker tracker = new MediaTracker(applet);
		try
		{
			tracker.addImage(image, 0);
			tracker.waitForID(0);
			if (tracker.isErrorAny())
			{
				readyFlag = false;
			}
			else
			{
				readyFlag = true;
			}
		}
		catch (InterruptedException e)
		{ }
		
		return readyFlag;
	}	

	/**
	 * Expects six hex digits in either case, e.g. "ff8000" gives red 255, green 128, blue 0; an
	 * empty string returns the default.
	 */
	public static Color getColor(String colorString, Color defaultColor)
	{
		if (colorString.equals(""))
			return defaultColor;
		String rgbString = colorString.toUpperCase();
		int r = HexStringToInteger(rgbString.substring(0, 2));
		int g = HexStringToInteger(rgbString.substring(2, 4));
		int b = HexStringToInteger(rgbString.substring(4));
		
		return (new Color(r, g, b));
	}
	
	/**
	 * Parses exactly two hex digits, and any other length gives 0; an invalid character stops
	 * parsing and keeps only what was added so far.
	 */
	private static int HexStringToInteger(String hexString)
	{
		int intValue = 0;
		if (hexString.length() == 2)
		{
			for (int i = 0; i < 2; i++)
			{
				int tmpValue = 0;
				char tmpChar = hexString.charAt(i);
				if (tmpChar >= '0' && tmpChar <= '9')
				{
					tmpValue = tmpChar - '0';
				}
				else if (tmpChar >= 'A' && tmpChar <= 'F')
				{
					tmpValue= 10 + tmpChar - 'A';
				}
				else
				{
					return intValue;
				}
				
				if (i == 0)
					intValue += tmpValue * 16;
				else
					intValue += tmpValue;
			}
			
		}
		
		return intValue;
	}
	
	
}
