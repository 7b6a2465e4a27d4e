/*
 * Drives the applet the way a user would, sending mouse and key events on the Swing event thread
 * and reading its private fields by reflection. One applet is opened once for the whole class
 * against TopoServer's data, so every test shares the same box, network, tree and search field.
 * Tests that depend on the canvas call open first, which resets it to the top level. Helpers find
 * elements by id, compute their on-screen centres, walk popup menus and component trees, and poll
 * for the dialogs the applet opens in separate windows.
 */
package com.quaviria.wlan.topo.main;

import static com.quaviria.wlan.topo.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quaviria.wlan.topo.TestSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.AppletHost;
import twaver.Alarm;
import twaver.AlarmSeverity;
import twaver.Element;
import twaver.SubNetwork;
import twaver.TDataBox;
import twaver.network.TNetwork;
import twaver.swing.FullScreenSupport;
import twaver.tree.ElementNode;
import twaver.tree.TTree;

/** What a user does in the applet, started by the host stand-in against the server stand-in. */
public class WlanTopoTest {
	/**
	 * Set once in setUp and never reset, so a test sees the subnetwork, search text or selection
	 * that an earlier test left unless it resets them.
	 */
	private static WlanTopo applet;
	private static TDataBox box;
	private static TNetwork network;
	private static TTree tree;
	private static JTextField txtSearch;

	@BeforeClass
	public static void setUp() throws Exception {
		// The null check in startServer means this class and the other test classes share one
		// server at TestSupport.URL.
		TestSupport.startServer();
		applet = AppletHost.open(new String[] { "user_id=1", "server_url=" + TestSupport.URL });
		// These are private fields of the applet, so a rename makes setUp fail with
		// NoSuchFieldException.
		box = (TDataBox) field(applet, "box");
		network = (TNetwork) field(applet, "network");
		tree = (TTree) field(applet, "tree");
		txtSearch = (JTextField) field(applet, "txtSearch");
	}

	/**
	 * invokeAndWait blocks until the block has run on the event thread, so an assertion after edt
	 * sees the effect of the event it sent.
	 */
	private static void edt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	/**
	 * Scans the whole box and returns null for an id that is not loaded yet.
	 */
	private static Element get(String id) {
		return TestSupport.element(box, id);
	}

	/**
	 * The centre is truncated to int: bounds at x 10 with width 25 give a centre x of 22, from
	 * 22.5.
	 */
	private static Point centre(String id) {
		Rectangle r = network.getElementBounds(get(id));
		return new Point((int) r.getCenterX(), (int) r.getCenterY());
	}

	/**
	 * Sends the event straight to the target, bypassing the system queue. Any button other than
	 * BUTTON1 gets the BUTTON3 mask, and only BUTTON3 sets popupTrigger.
	 */
	private static void dispatch(final Component target, final int id, final Point at, final int button, final int clicks) throws Exception {
		edt(new Runnable() {
			public void run() {
				int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
				target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), mask, at.x, at.y, clicks, button == MouseEvent.BUTTON3, button));
			}
		});
	}

	/**
	 * Callers choose the event kind: KEY_RELEASED for typing in the search field and KEY_PRESSED
	 * for F5.
	 */
	private static void key(final Component target, final int id, final int code, final char c) throws Exception {
		edt(new Runnable() {
			public void run() {
				target.dispatchEvent(new KeyEvent(target, id, System.currentTimeMillis(), 0, code, c));
			}
		});
	}

	/** From the top level, double-clicks each on the canvas in turn. */
	private static void open(String... ids) throws Exception {
		edt(new Runnable() {
			public void run() {
				// A null current subnetwork is the top level, so each call starts from the local
				// networks whatever the previous test left.
				network.setCurrentSubNetwork(null);
			}
		});
		for (String id : ids) {
			dispatch(network.getCanvas(), MouseEvent.MOUSE_CLICKED, centre(id), MouseEvent.BUTTON1, 2);
			// Checked after each click, so a wrong path fails at the first id that did not open.
			assertSame(get(id), network.getCurrentSubNetwork());
		}
	}

	/**
	 * Hit-tests the element's own centre; the assertion fails when another element, or nothing, is
	 * found there, and the id is the failure message.
	 */
	private static void assertShown(String... ids) {
		for (String id : ids) {
			assertSame(id, get(id), network.getElementPhysicalAt(centre(id)));
		}
	}

	private static JPopupMenu rightPress(Point at) throws Exception {
		dispatch(network.getCanvas(), MouseEvent.MOUSE_PRESSED, at, MouseEvent.BUTTON3, 1);
		// The popup is taken as the first entry of the menu selection path, so this throws if the
		// press selected no menu.
		return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}

	/**
	 * Searches depth-first by exact text through nested submenus. The first match wins, and null
	 * tells the tests that an item is absent.
	 */
	private static JMenuItem item(MenuElement menu, String text) {
		for (MenuElement sub : menu.getSubElements()) {
			if (sub instanceof JMenuItem && text.equals(((JMenuItem) sub).getText())) {
				return (JMenuItem) sub;
			}
			JMenuItem found = item(sub, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(final AbstractButton button) throws Exception {
		edt(new Runnable() {
			public void run() {
				// doClick(0) fires the action with no press delay.
				button.doClick(0);
				// Clearing the selected path closes the popup, so the next rightPress finds only
				// its own menu at index 0.
				MenuSelectionManager.defaultManager().clearSelectedPath();
			}
		});
	}

	/**
	 * Depth-first, returning the first component of the type, including the root itself.
	 */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Polls up to 100 times, 100 ms apart, which is about ten seconds. The applet's own frame is
	 * excluded, so components inside the applet never match.
	 */
	private static <T> T waitForWindowWith(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				T found = window.isShowing() ? find(window, type) : null;
				if (found != null && window != SwingUtilities.getWindowAncestor(applet)) {
					return found;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window with a " + type.getSimpleName());
	}

	private static List<ElementNode> treeNodes() {
		List<ElementNode> nodes = new ArrayList<ElementNode>();
		// Walks the tree breadth-first and keeps only ElementNode entries. It sees only what the
		// model holds now, which is what the quick search narrows.
		for (Object node : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration())) {
			if (node instanceof ElementNode) {
				nodes.add((ElementNode) node);
			}
		}
		return nodes;
	}

	private static List<Element> treeElements() {
		List<Element> elements = new ArrayList<Element>();
		for (ElementNode node : treeNodes()) {
			elements.add(node.getElement());
		}
		return elements;
	}

	/**
	 * Matches by object identity with the element in the box and returns null when the tree has no
	 * node for it.
	 */
	private static TreePath treePath(String id) {
		for (ElementNode node : treeNodes()) {
			if (node.getElement() == get(id)) {
				return new TreePath(node.getPath());
			}
		}
		return null;
	}

	@Test
	public void startShowsTheLocalNetworksInTreeAndCanvas() throws Exception {
		// With no ids, open only resets to the top level.
		open();
		// The root's first child is expected to group the local networks, with 1 before 2.
		DefaultMutableTreeNode localnets = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
		assertEquals("本地网", localnets.toString());
		assertEquals("成都", localnets.getChildAt(0).toString());
		assertEquals("绵阳", localnets.getChildAt(1).toString());
		assertShown("Localnet1", "Localnet2");
		// Different centres show that the two nodes were laid out and not stacked at one point.
		assertFalse(centre("Localnet1").equals(centre("Localnet2")));
		// Alarms are already in the model right after start, before any drill-down.
		assertFalse(box.getAlarmModel().getAlarms().isEmpty());
	}

	@Test
	public void doubleClicksDrillDownAndToolbarGoesUp() throws Exception {
		open("Localnet1");
		assertShown("acGroupNode-L1", "apGroupNode-L1", "hotpointTypeGrougNode-L1", "areaGroupNode-L1");
		final TreePath apGroup = treePath("apGroupNode-L1");
		edt(new Runnable() {
			public void run() {
				// Scrolling expands the parent rows and brings the row into view, so getPathBounds
				// is not null and the click lands on the row.
				tree.scrollPathToVisible(apGroup);
			}
		});
		Rectangle row = tree.getPathBounds(apGroup);
		dispatch(tree, MouseEvent.MOUSE_CLICKED, new Point((int) row.getCenterX(), (int) row.getCenterY()), MouseEvent.BUTTON1, 2);
		assertSame(get("apGroupNode-L1"), network.getCurrentSubNetwork());
		assertShown("Device120", "Device121");
		// The count is taken before going up and coming back in; an equal count afterwards shows
		// that re-entering did not load the devices again.
		int loaded = box.getElements().size();
		// The first button of the network's toolbar acts as the go-up control.
		click((AbstractButton) find(network, JToolBar.class).getComponent(0));
		assertSame(get("Localnet1"), network.getCurrentSubNetwork());
		open("Localnet1", "apGroupNode-L1");
		assertEquals(loaded, box.getElements().size());
	}

	@Test
	public void quickSearchFiltersTheTreeAndSelectsAndEscShowsAll() throws Exception {
		// Drilling into the AC loads its devices into the box before the search runs.
		open("Localnet1", "acGroupNode-L1", "Device100");
		txtSearch.setText("ap-0");
		// setText fires no key listener, so a KEY_RELEASED triggers the search with the text
		// already in place.
		key(txtSearch, KeyEvent.KEY_RELEASED, KeyEvent.VK_0, '0');
		List<Element> shown = treeElements();
		// The filtered tree keeps the matches and their ancestors, such as Localnet1, and drops
		// devices that do not match.
		assertTrue(shown.contains(get("Device113")));
		assertTrue(shown.contains(get("Localnet1")));
		assertFalse(shown.contains(get("Device102")));
		List<Element> selection = box.getSelectionModel().getSelection();
		assertTrue(selection.contains(get("Device113")) && selection.contains(get("Device114")));
		for (Element e : selection) {
			// The typed text ap-0 is lower case, while the names contain AP-0, so the match is
			// expected to ignore case.
			assertTrue(e.getName(), e.getName().contains("AP-0"));
		}
		assertTrue(tree.isPathSelected(treePath("Device114")));
		// Escape is expected to clear the field and bring back the full tree.
		key(txtSearch, KeyEvent.KEY_RELEASED, KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE);
		assertEquals("", txtSearch.getText());
		assertTrue(treeElements().contains(get("Device102")));
	}

	@Test
	public void reloadAlarmBindsEachAlarmToItsElements() throws Exception {
		// Maps each alarm id to "elementId SEVERITY", so each expectation is a single string
		// comparison.
		Map<Object, String> alarms = new HashMap<Object, String>();
		for (Alarm alarm : box.getAlarmModel().getAlarms()) {
			alarms.put(alarm.getId(), alarm.getElementID() + " " + alarm.getAlarmSeverity());
		}
		// 1: critical, fit AP 110 of hotpoint 1 (type 商场 under 商业场所) in area 11, on switch 101 of AC 100
		String[][] first = { { "deviceAlarm1", "Device110" }, { "hotDeviceAlarm1", "hotDevice110" }, { "AreahotDeviceAlarm1", "AreahotDevice110" },
				{ "localnetAlarm1", "Localnet1" }, { "areaGroupNode1", "areaGroupNode-L1" }, { "areaAlarm1", "Area11" },
				{ "acGroupAlarm1", "acGroupNode-L1" }, { "hotpointTypeGrougAlarm1", "hotpointTypeGrougNode-L1" }, { "hotpointAlarm1", "hotpoint1" },
				{ "AreaHotAlarm1", "AreaHot1" }, { "hotpointTypeAlarm1", "HotpointType1L1" }, { "swDeviceAlarm1", "Device101" },
				{ "acDeviceAlarm1", "Device100" } };
		// One record fans out into an alarm on every element along its paths: the device, switch
		// and AC, the hotpoint and its type, the area, and the group nodes above them.
		for (String[] binding : first) {
			assertEquals(binding[0], binding[1] + " CRITICAL", alarms.get(binding[0]));
		}
		assertEquals("Device112 MAJOR", alarms.get("deviceAlarm2"));
		assertEquals("Device102 CRITICAL", alarms.get("swDeviceAlarm2"));
		assertEquals("apGroupNode-L1 MINOR", alarms.get("apGroupAlarm3"));
		assertEquals("Device100 WARNING", alarms.get("deviceAlarm4"));
		// Alarm 4 sits on Device100 itself and is expected to give only its device alarm. Records
		// 6 and 8 are not among the records the service returns, so they give no alarm at all.
		for (String none : new String[] { "areaAlarm4", "apGroupAlarm4", "acGroupAlarm4", "hotpointAlarm4", "swDeviceAlarm4", "acDeviceAlarm4",
				"deviceAlarm6", "deviceAlarm8" }) {
			assertFalse(none, alarms.containsKey(none));
		}
		// Record 5 has a big type and small type 0, so its type alarm binds to HotpointType1L1
		// itself.
		assertEquals("Device113 CRITICAL", alarms.get("deviceAlarm5"));
		assertEquals("HotpointType1L1 CRITICAL", alarms.get("hotpointTypeAlarm5"));
	}

	@Test
	public void alarmsMarkElementsLoadedAfterThemAndCriticalOnesBlink() throws Exception {
		open("Localnet1", "apGroupNode-L1");
		// Paints the canvas off-screen on the event thread and samples the top-left pixel of each
		// device's bounds, which should carry the severity colour.
		final BufferedImage picture = new BufferedImage(network.getCanvas().getWidth(), network.getCanvas().getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(new Runnable() {
			public void run() {
				network.getCanvas().paint(picture.getGraphics());
			}
		});
		Rectangle minor = network.getElementBounds(get("Device120")), major = network.getElementBounds(get("Device121"));
		assertEquals(AlarmSeverity.MINOR.getColor(), new Color(picture.getRGB(minor.x, minor.y)));
		assertEquals(AlarmSeverity.MAJOR.getColor(), new Color(picture.getRGB(major.x, major.y)));
		// Rule is an inner class, so it needs the applet as its enclosing instance.
		WlanTopo.Rule rule = applet.new Rule();
		// Device121 is only MAJOR and does not blink. Localnet1 carries critical alarms, so its
		// body blinks but its outline does not.
		assertFalse(rule.isBodyBlinking(get("Device121")));
		assertTrue(rule.isBodyBlinking(get("Localnet1")));
		assertFalse(rule.isOutlineBlinking(get("Localnet1")));
	}

	@Test
	public void pingShowsTheCollectorsAnswer() throws Exception {
		open("Localnet1", "acGroupNode-L1");
		JPopupMenu menu = rightPress(centre("Device100"));
		// The performance item appears on AP menus (see Device110 below) but not on this AC's
		// menu.
		assertNull(item(menu, "查看性能"));
		click(item(menu, "即时测试设备是否可达"));
		// The answer shows in its own option-pane window, so it is polled for.
		JOptionPane answer = waitForWindowWith(JOptionPane.class);
		assertEquals("设备 127.0.0.10 可达", answer.getMessage());
		// Disposing the dialog keeps a later waitForWindowWith from finding it.
		SwingUtilities.getWindowAncestor(answer).dispose();
	}

	@Test
	public void apMenuHandsPerformanceAndAlarmsToThePage() throws Exception {
		open("Localnet1", "acGroupNode-L1", "Device100", "Device101");
		// JSObject.eval prints each script, so swapping System.out for a UTF-8 buffer with
		// autoflush captures the calls to the page.
		PrintStream out = System.out;
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		System.setOut(new PrintStream(page, true, "UTF-8"));
		try {
			click(item(rightPress(centre("Device110")), "查看性能"));
			click(item(rightPress(centre("Device110")), "查看告警"));
		} finally {
			// Restored in finally so that a failing click does not leave later output captured.
			System.setOut(out);
		}
		// Both items call the same page function, with the kind quoted and the device id left
		// bare.
		assertEquals("JavaScript: appletTopoShow('ap','perform',110)\nJavaScript: appletTopoShow('ap','alarm',110)\n", page.toString("UTF-8"));
	}

	@Test
	public void canvasMenuOffersFourLayouts() throws Exception {
		open("Localnet1", "acGroupNode-L1", "Device100");
		List<String> placed = new ArrayList<String>();
		for (String layout : new String[] { "树", "摩天轮", "放射", "层次" }) {
			// The point is checked to be empty, so the right press opens the canvas menu and not
			// an element's menu.
			assertNull(network.getElementPhysicalAt(new Point(3, 3)));
			click(item(rightPress(new Point(3, 3)), layout));
			assertShown("CenterAc100", "Ac100AccNum028A0001", "Device101", "Device102", "Device113");
			// One string holding four centres per layout.
			placed.add(centre("CenterAc100") + " " + centre("Device101") + " " + centre("Device102") + " " + centre("Device113"));
			if (layout.equals("树")) {
				// The tree layout puts the centre above the switch, and the hierarchical layout
				// puts it to the left.
				assertTrue(centre("CenterAc100").y < centre("Device102").y);
			} else if (layout.equals("层次")) {
				assertTrue(centre("CenterAc100").x < centre("Device102").x);
			}
		}
		// Four distinct strings show that each layout moved the nodes; a layout that changed
		// nothing would repeat a string.
		assertEquals(4, new HashSet<String>(placed).size());
	}

	@Test
	public void f5AndRestoreButtonSwitchFullScreenAndExportSavesAPicture() throws Exception {
		// The applet's ancestor window shows where it is displayed: the host frame normally,
		// another window in full screen.
		Window host = SwingUtilities.getWindowAncestor(applet);
		AbstractButton restore = ((FullScreenSupport) field(applet, "fullScreenSupport")).getRestoreButton();
		key(tree, KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED);
		Window full = SwingUtilities.getWindowAncestor(applet);
		assertNotSame(host, full);
		// getMaximumWindowBounds leaves out taskbars, so full screen means the usable desktop
		// area.
		assertEquals(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds(), full.getBounds());
		key(tree, KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED);
		assertSame(host, SwingUtilities.getWindowAncestor(applet));
		// The restore button toggles the same way as F5, once in each direction.
		click(restore);
		assertNotSame(host, SwingUtilities.getWindowAncestor(applet));
		click(restore);
		assertSame(host, SwingUtilities.getWindowAncestor(applet));

		// The export button is the first sibling of the restore button.
		final AbstractButton export = (AbstractButton) restore.getParent().getComponent(0);
		// invokeLater, because a modal file chooser opened inside invokeAndWait would block it
		// until the chooser closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				export.doClick(0);
			}
		});
		final JFileChooser chooser = waitForWindowWith(JFileChooser.class);
		final File file = File.createTempFile("topo", ".png");
		// The temp file gives a unique name, and deleting it leaves the name free for the export
		// to create.
		file.delete();
		edt(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		// This empty task waits until the event thread has handled the events queued before it, so
		// that the save finishes before the file is read.
		edt(new Runnable() {
			public void run() {
			}
		});
		BufferedImage picture = ImageIO.read(file);
		// The picture is expected to have the applet's full size.
		assertEquals(applet.getWidth(), picture.getWidth());
		assertEquals(applet.getHeight(), picture.getHeight());
		file.delete();
	}
}
