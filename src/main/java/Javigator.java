/*
 * Applet entry point that builds the navigation panel and forwards document activation requests to
 * it. Both init and start call initialize, which creates the MainPanel only on the first call.
 * When the PopUpWin parameter is "yes", init asks the hosting page to run a popup-closing script
 * function and ignores any failure.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * The java applet class
 */

public class Javigator extends Applet
{

	private MainPanel mainPanel;

	/**
	* Initializes the running applet
	*/
	public void init()
	{
		System.out.println(getAppletInfo());
		setLayout(null);
		
		initialize();
		String popUp = getParameter("PopUpWin");
		if (popUp != null && popUp.equalsIgnoreCase("yes"))
		{
			try
			{
				JSObject win = JSObject.getWindow(this);
				win.call("closepopup", new Object[0]);
			}
			catch (Exception e)
			{
			}
		}
	}

	public void start()
	{
		initialize();
	}
	
	public void initialize()
	{
		showStatus("Loading navigation, please wait ...");
		if (mainPanel == null)
		{
			mainPanel = new MainPanel(this);
			add(mainPanel);
		}
		initReady = true;
	}
	
	public void activateDocument(String itemId)
	{
		if (!initReady) return;
		
		if (itemId != null)
		{
			if (mainPanel != null)
			{
				mainPanel.activateDocument(itemId);
			}
		}
	}
	
	public String getAppletInfo()
	{
		return("Javigator Version 4.0 30.9.02 (c) 2002 Sample Works");
	}
	
	private boolean initReady = false;
}
