/*
 * JUnit tests that start the applet through AppletHost, mostly with the shared TREE parameters
 * plus extra pairs. They check the rows built, which of them show, painted colours and the
 * documents recorded. start appends the extra pairs after TREE, so a repeated name overrides
 * TREE's value. Every host passed through started is remembered and its frame disposed after each
 * test. Row ids are dotted paths such as 1.2.1., one number per level with a trailing dot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * One test for each job the applet offers, then the rules those jobs rest on. The applet runs
 * hosted as an applet container hosts it.
 */
public class JavigatorTest
{

	/**
	 * Roots A and D; A holds Doc A and category B; Doc B holds the sub-document Doc C. Entry4 is
	 * missing, a gap that HiddenCount bridges.
	 */
	static final String[] TREE = {
		"Entry1", "A||1||a.html~||Doc A",
		"Entry2", "A\\B||1||b.html~||Doc B",
		"Entry3", "A\\B||2||c.html~_blank||Doc C",
		"Entry5", "D||1||d.html~||Doc D",
		"HiddenCount", "1",
		"DefaultTarget", "main" };

	/**
	 * Hosts to dispose in stopHosts; a host made with new AppletHost but never passed to started
	 * is not in the list and is never disposed.
	 */
	private final List<AppletHost> hosts = new ArrayList<AppletHost>();

	AppletHost start(String... namesAndValues) throws Exception
	{
		List<String> parameters = new ArrayList<String>(Arrays.asList(TREE));
		parameters.addAll(Arrays.asList(namesAndValues));
		return started(new AppletHost(300, parameters.toArray(new String[0])));
	}

	AppletHost started(AppletHost host) throws Exception
	{
		hosts.add(host);
		return host.start();
	}

	@After
	public void stopHosts()
	{
		for (AppletHost host : hosts)
			host.stop();
	}

	@Test
	public void startBuildsTheTreeFromEntriesWithOnlyRootsShown() throws Exception
	{
		AppletHost host = start();
		// Entry1 gives 1. for A and 1.1. for Doc A; Entry2 adds 1.2. for B and 1.2.1. for Doc B;
		// Entry3 puts Doc C under Doc B as 1.2.1.1.; Entry5, reached across the one gap
		// HiddenCount allows, gives 2. and 2.1.
		assertEquals(Arrays.asList("1.", "1.1.", "1.2.", "1.2.1.", "1.2.1.1.", "2.", "2.1."),
				idsOf(host.panel.getComponents()));
		ItemComponent subDocument = host.item("1.2.1.1.");
		// Level 4 matches the four parts of the id 1.2.1.1.
		assertEquals(4, subDocument.getLevel());
		assertEquals("1.2.1.", subDocument.getParentId());
		// The stored URL still holds the target after the tilde; it is split only when the
		// document is shown, as a later test checks.
		assertEquals("c.html~_blank", subDocument.getDocumentURL());
		assertEquals("1.", host.item("1.2.").getParentId());
		assertEquals(Arrays.asList("1.", "2."), host.visibleIds());
	}

	@Test
	public void categoryClickOpensItsBranchAndClosesTheOtherWithAutoCollapse() throws Exception
	{
		AppletHost host = start();
		host.click(host.item("1."), 50, 5);
		assertEquals(Arrays.asList("1.", "1.1.", "1.2.", "2."), host.visibleIds());
		// AutoCollapse is on when the parameter is absent: opening 2. closes 1., hiding 1.1. and
		// 1.2.
		host.click(host.item("2."), 50, 5);
		assertEquals(Arrays.asList("1.", "2.", "2.1."), host.visibleIds());
	}

	@Test
	public void categoryClickLeavesTheOtherBranchOpenWithoutAutoCollapse() throws Exception
	{
		AppletHost host = start("AutoCollapse", "no");
		host.click(host.item("1."), 50, 5);
		host.click(host.item("2."), 50, 5);
		assertEquals(Arrays.asList("1.", "1.1.", "1.2.", "2.", "2.1."), host.visibleIds());
	}

	@Test
	public void documentClickShowsTheDocumentInItsTargetOrTheDefaultTarget() throws Exception
	{
		AppletHost host = start();
		host.click(host.item("1."), 50, 5);
		host.click(host.item("1.1."), 50, 5);
		// The category click records nothing; a.html has an empty target after its tilde so it
		// takes DefaultTarget main, while c.html keeps its own _blank.
		host.click(host.item("1.2.1.1."), 50, 5);
		assertEquals(Arrays.asList("http://localhost/site/a.html main", "http://localhost/site/c.html _blank"),
				host.shownDocuments);
	}

	@Test
	public void rowUnderTheMouseTakesItsMouseOverFontColor() throws Exception
	{
		Color mouseOver = new Color(0, 200, 0);
		// 00C800 is hex for 0, 200, 0, the colour searched for below.
		AppletHost host = start("Cat1MouseOverFontColor", "00C800");
		ItemComponent row = host.item("1.");
		host.mouse(row, MouseEvent.MOUSE_ENTERED, 50, 5);
		assertTrue(host.paints(row, mouseOver));
		host.mouse(row, MouseEvent.MOUSE_EXITED, 50, 5);
		// After the exit the row paints no pixel of that colour.
		assertFalse(host.paints(row, mouseOver));
	}

	@Test
	public void headPlusOpensEveryBranchAndHeadMinusClosesThem() throws Exception
	{
		AppletHost host = start("ShowHead", "yes", "HeadPlus", "example/plus.png", "HeadMinus", "example/minus.png");
		host.click(headButton(host, 0), 5, 5);
		// Every row built is expected to show, so the plus also opens documents that have
		// children.
		assertEquals(idsOf(host.panel.getComponents()), host.visibleIds());
		host.click(headButton(host, 1), 5, 5);
		assertEquals(Arrays.asList("1.", "2."), host.visibleIds());
	}

	@Test
	public void overflowingRowsShowTheScrollbarOnTopAndItScrollsThem() throws Exception
	{
		// Ten roots with one document each, Entry1 to Entry10, in a host only 80 pixels high so
		// the rows overflow.
		String[] roots = new String[20];
		for (int i = 0; i < 10; i++)
		{
			roots[2 * i] = "Entry" + (i + 1);
			roots[2 * i + 1] = "Root " + i + "||1||r" + i + ".html~||Page " + i;
		}
		final AppletHost host = started(new AppletHost(80, roots));
		// The scrollbar is expected as the panel's first component.
		final Scrollbar scrollbar = (Scrollbar) host.panel.getComponent(0);
		assertTrue(scrollbar.isVisible());
		// The bar sits at the right edge: applet width 200 minus a bar width of 15.
		assertEquals(200 - 15, scrollbar.getBounds().x);
		host.onEventQueue(new Runnable()
		{
			public void run()
			{
				// The pass that shows the bar lays the rows out twice; the next pass starts them
				// at the top again.
				host.panel.updateG();
				assertEquals(0, host.item("1.").getBounds().y);
				// setValue alone sends no adjustment event, so one is dispatched by hand carrying
				// the new value.
				scrollbar.setValue(scrollbar.getValue() + scrollbar.getUnitIncrement());
				scrollbar.dispatchEvent(new AdjustmentEvent(scrollbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
						AdjustmentEvent.UNIT_INCREMENT, scrollbar.getValue()));
			}
		});
		// Checked after invokeAndWait returns, so the adjustment handling has finished.
		assertEquals(-50, host.item("1.").getBounds().y);
	}

	@Test
	public void activateDocumentSelectsItAndOpensItsBranchOnly() throws Exception
	{
		final AppletHost host = start();
		// Opening 2. first shows that activation closes it again: 2.1. is absent from the list
		// below.
		host.click(host.item("2."), 50, 5);
		host.onEventQueue(new Runnable()
		{
			public void run()
			{
				// Matched by the full stored URL string, tilde and target included.
				host.applet.activateDocument("c.html~_blank");
				host.panel.updateG();
			}
		});
		assertEquals(Arrays.asList("1.", "1.1.", "1.2.", "1.2.1.", "1.2.1.1.", "2."), host.visibleIds());
		// With no colour parameter given, the selected row is expected to paint red.
		assertTrue(host.paints(host.item("1.2.1.1."), Color.red));
	}

	@Test
	public void popUpWinMakesInitCallThePagesClosepopup() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush on; System.out is swapped so the page call that JSObject prints lands in
		// printed.
		System.setOut(new PrintStream(printed, true));
		try
		{
			start("PopUpWin", "yes");
		}
		finally
		{
			// Restored in finally so a failing start still leaves System.out as it was for later
			// tests.
			System.setOut(out);
		}
		// JSObject.call prints the function name with its arguments in parentheses, so
		// closepopup() means a call with no arguments.
		assertTrue(printed.toString().contains("closepopup()"));
	}

	// The rules those jobs rest on.

	@Test
	public void oneEntryBuildsItsCategoryAndDocument() throws Exception
	{
		// Built without TREE, so none of its parameters such as HiddenCount or DefaultTarget
		// apply.
		AppletHost host = started(new AppletHost(300, "Entry1", "Only||1||only.html~||Only page"));
		assertEquals(Arrays.asList("1.", "1.1."), idsOf(host.panel.getComponents()));
		assertEquals("only.html~", host.item("1.1.").getDocumentURL());
		assertEquals(Arrays.asList("1."), host.visibleIds());
	}

	@Test
	public void overLongFirstWordTakesALineOfItsOwn() throws Exception
	{
		AppletHost host = started(new AppletHost(300,
				"Entry1", "Telecommunicationsinfrastructuremanagement overview||1||a.html~||Doc A",
				"Entry2", "D||1||d.html~||Doc D"));
		// The long first word cannot share a line with the word after it, so row 1. is two lines
		// tall against one line for row 2.
		assertEquals(2 * host.item("2.").getBounds().height, host.item("1.").getBounds().height);
	}

	@Test
	public void getColorReadsHexInEitherCaseUntilABadDigit()
	{
		// Two hex digits per channel: ff is 255, 80 is 128, 00 is 0.
		assertEquals(new Color(255, 128, 0), Utilities.getColor("ff8000", null));
		assertEquals(new Color(255, 128, 0), Utilities.getColor("FF8000", null));
		// An empty string returns the given default.
		assertEquals(Color.red, Utilities.getColor("", Color.red));
		// Z is no hex digit: red keeps A0, which is 160, and green and blue stay 0.
		assertEquals(new Color(160, 0, 0), Utilities.getColor("AZ0000", null));
	}

	@Test
	public void integerParametersFallBackToTheirDefault() throws Exception
	{
		AppletHost host = started(new AppletHost(300,
				"Entry1", "A||||a.html~||Doc A",
				"Entry2", "A||x||b.html~||Doc B",
				"Entry4", "D||1||d.html~||Doc D",
				"HiddenCount", "two",
				"Cat1FontSize", "big"));
		// The empty and non-numeric second fields still give documents; with HiddenCount
		// unreadable no gap is bridged, so reading stops at the missing Entry3 and D is never
		// built.
		assertEquals(Arrays.asList("1.", "1.1.", "1.2."), idsOf(host.panel.getComponents()));
		host.click(host.item("1."), 50, 5);
		// With Cat1FontSize unreadable the category row comes out as tall as a document row.
		assertEquals(host.item("1.1.").getBounds().height, host.item("1.").getBounds().height);
	}

	@Test
	public void catnTakesCat1StyleWhereItsOwnIsUnset() throws Exception
	{
		AppletHost host = start("Cat1InActiveFontColor", "00C800");
		host.click(host.item("1."), 50, 5);
		// 1.2. is a second-level category, painted in the inactive colour set only for level one.
		assertTrue(host.paints(host.item("1.2."), new Color(0, 200, 0)));
	}

	@Test
	public void missingImageFileGivesNoImage() throws Exception
	{
		AppletHost host = new AppletHost(300);
		// Resolved against the code base, the project root, where example/doc.png must exist.
		assertTrue(Utilities.getImage(host.applet, "example/doc.png") != null);
		// A missing file gives null rather than an exception.
		assertEquals(null, Utilities.getImage(host.applet, "example/missing.png"));
	}

	@Test
	public void withoutAutoExpandDocsThePreButtonOfADocumentExpandsIt() throws Exception
	{
		AppletHost host = start("AutoExpandDocs", "no",
				"DocPreInActiveButton", "example/doc.png", "DocPreExpandableInActiveButton", "example/doc.png");
		host.click(host.item("1."), 50, 5);
		host.click(host.item("1.2."), 50, 5);
		// x 3 hits the pre button, which opens the document's children without showing it; x 100
		// hits the row beyond it, which shows it.
		host.click(host.item("1.2.1."), 3, 6);
		assertTrue(host.shownDocuments.isEmpty());
		assertTrue(host.visibleIds().contains("1.2.1.1."));
		host.click(host.item("1.2.1."), 100, 6);
		assertEquals(Arrays.asList("http://localhost/site/b.html main"), host.shownDocuments);
	}

	@Test
	public void headPlusLeavesDocumentsClosedWhenAsked() throws Exception
	{
		AppletHost host = start("ShowHead", "yes", "HeadPlus", "example/plus.png", "HeadPlusExpandDocChildren", "no");
		host.click(headButton(host, 0), 5, 5);
		// Doc B, 1.2.1., stays closed, so its sub-document 1.2.1.1. is the only row left out.
		assertEquals(Arrays.asList("1.", "1.1.", "1.2.", "1.2.1.", "2.", "2.1."), host.visibleIds());
	}

	/**
	 * The head's plus button is its first GraphicButton, the minus button its second.
	 */
	static Component headButton(AppletHost host, int index)
	{
		List<Component> buttons = new ArrayList<Component>();
		for (Component c : host.panel.getComponents())
			if (c instanceof GraphicButton)
				buttons.add(c);
		// Throws IndexOutOfBoundsException when fewer buttons exist, which fails the test.
		return buttons.get(index);
	}

	static List<String> idsOf(Component[] components)
	{
		List<String> ids = new ArrayList<String>();
		// Keeps component order and skips any component that is not an ItemComponent.
		for (Component c : components)
			if (c instanceof ItemComponent)
				ids.add(((ItemComponent) c).getItemId());
		return ids;
	}
}
