/*
 * Runs the applet inside a Frame under this object, which serves as both its stub and its context,
 * and gives tests ways to drive and inspect it. The constructor stores parameters as name and
 * value pairs and attaches the stub. start must run before any method that reads panel, since
 * panel is set there. Input and painting go through onEventQueue so they run on the AWT event
 * thread. Tests read back shownDocuments, the rows through item and visibleIds, and pixel colours
 * through paints.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hosts Javigator as an applet container does: holds its parameters, serves the project root as
 * its code base, and records each showDocument call as "url target".
 */
public class AppletHost implements AppletStub, AppletContext
{

	final Javigator applet = new Javigator();
	final List<String> shownDocuments = new ArrayList<String>();
	MainPanel panel;
	/**
	 * Backs getParameter: a name given twice keeps its last value, and an unknown name yields
	 * null.
	 */
	private final Map<String, String> parameters = new HashMap<String, String>();
	private final Frame frame = new Frame();
	/**
	 * Applet height in pixels; the width is fixed at 200, and paints draws into an image of the
	 * same size.
	 */
	private final int height;

	AppletHost(int height, String... namesAndValues)
	{
		this.height = height;
		// Arguments are read two at a time, so an odd count makes the last name index past the end
		// and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2)
			parameters.put(namesAndValues[i], namesAndValues[i + 1]);
		// Set before start, so init can already read parameters and the code base through this
		// stub.
		applet.setStub(this);
	}

	/**
	 * Sizes and shows the applet in a Frame, runs init and start, then one layout pass.
	 */
	AppletHost start() throws Exception
	{
		// With no layout manager the bounds set below are exactly what the applet gets; the frame
		// is 20 pixels wider and 40 taller to leave room for its borders.
		frame.setLayout(null);
		frame.add(applet);
		applet.setBounds(0, 0, 200, height);
		frame.setSize(220, height + 40);
		frame.setVisible(true);
		applet.init();
		applet.start();
		// The applet's first child is taken as the row panel; item, visibleIds and mouse all read
		// it, so they need start to have run.
		panel = (MainPanel) applet.getComponent(0);
		onEventQueue(new Runnable() { public void run() { panel.updateG(); } });
		return this;
	}

	void stop()
	{
		frame.dispose();
	}

	void onEventQueue(Runnable action) throws Exception
	{
		// Blocks until the action has run on the AWT event thread, so callers see its effects; an
		// exception inside it comes back wrapped in InvocationTargetException, and calling this
		// from the event thread itself throws Error.
		EventQueue.invokeAndWait(action);
	}

	/**
	 * Sends the mouse event to the component, then runs a layout pass.
	 */
	void mouse(final Component target, final int id, final int x, final int y) throws Exception
	{
		onEventQueue(new Runnable()
		{
			public void run()
			{
				// Click count 1, no popup trigger, zero time and modifiers; dispatchEvent delivers
				// it at once to the component's listeners.
				target.dispatchEvent(new MouseEvent(target, id, 0, 0, x, y, 1, false));
				panel.updateG();
			}
		});
	}

	void click(Component target, int x, int y) throws Exception
	{
		// Press and release at the same point, each followed by its own layout pass.
		mouse(target, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(target, MouseEvent.MOUSE_RELEASED, x, y);
	}

	ItemComponent item(String itemId)
	{
		for (Component c : panel.getComponents())
			if (c instanceof ItemComponent && ((ItemComponent) c).getItemId().equals(itemId))
				return (ItemComponent) c;
		// An AssertionError makes a missing row count as a test failure.
		throw new AssertionError("no row " + itemId);
	}

	/**
	 * Ids of the rows that the last layout pass showed, in the order they were built.
	 */
	List<String> visibleIds()
	{
		List<String> ids = new ArrayList<String>();
		// A row counts as shown when its status is above zero.
		for (Component c : panel.getComponents())
			if (c instanceof ItemComponent && ((ItemComponent) c).getStatus() > 0)
				ids.add(((ItemComponent) c).getItemId());
		return ids;
	}

	boolean paints(final ItemComponent row, Color color) throws Exception
	{
		final BufferedImage image = new BufferedImage(200, height, BufferedImage.TYPE_INT_RGB);
		onEventQueue(new Runnable() { public void run() { row.updateG(image.getGraphics()); } });
		// Returns true on the first exact RGB match, so one pixel is enough; black would also
		// match the unpainted background of the new image.
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					return true;
		return false;
	}

	public boolean isActive() { return true; }

	public URL getDocumentBase()
	{
		try { return new URL("http://localhost/site/"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	public URL getCodeBase()
	{
		// The working directory as a file URL, so relative paths such as example/doc.png resolve
		// under the project root.
		try { return new File("").getAbsoluteFile().toURI().toURL(); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	public String getParameter(String name) { return parameters.get(name); }

	public AppletContext getAppletContext() { return this; }

	public void appletResize(int width, int height) { }

	public AudioClip getAudioClip(URL url) { return null; }

	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }

	public Applet getApplet(String name) { return null; }

	/**
	 * Lists only this host's applet.
	 */
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.<Applet>singletonList(applet)); }

	/**
	 * A call without a target records _self.
	 */
	public void showDocument(URL url) { showDocument(url, "_self"); }

	/**
	 * Records url and target joined by one space, which the tests compare as plain strings.
	 */
	public void showDocument(URL url, String target) { shownDocuments.add(url + " " + target); }

	public void showStatus(String status) { }

	public void setStream(String key, InputStream stream) { }

	public InputStream getStream(String key) { return null; }

	public Iterator<String> getStreamKeys() { return Collections.<String>emptyList().iterator(); }
}
