/*
 * Stand-in for TWaver's twaver.network.TNetwork (a commercial library that no registry serves):
 * a toolbar over a canvas that draws the elements of the current sub-network, enters sub-networks
 * through the data loader, lays out their nodes, makes alarmed elements blink and tells of double clicks.
 */
package twaver.network;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import twaver.AlarmSeverity;
import twaver.BlinkingRule;
import twaver.DataLoader;
import twaver.DoubleClickableFilter;
import twaver.Dummy;
import twaver.Element;
import twaver.Generator;
import twaver.Link;
import twaver.SubNetwork;
import twaver.TDataBox;
import twaver.TUIManager;
import twaver.TWaverUtil;
import twaver.network.ui.ElementUI;
import twaver.network.ui.IconAttachment;

public class TNetwork extends JPanel {
	private static final int MARGIN = 50;
	private final TDataBox box;
	private final JComponent canvas = new JComponent() {
		protected void paintComponent(Graphics g) {
			paintElements((Graphics2D) g.create());
		}
	};
	private final List<ActionListener> doubleClickListeners = new ArrayList<ActionListener>();
	private SubNetwork currentSubNetwork;
	private DoubleClickableFilter doubleClickableFilter;
	private BlinkingRule blinkingRule;
	private boolean blinkOn = true;
	// kept only: this canvas neither scrolls nor deletes
	private boolean ensureVisibleOnSelected;
	private boolean enableDeleteWithKeyboard = true;
	private boolean enableDoubleClickToUp = true;

	public TNetwork(TDataBox box) {
		super(new BorderLayout());
		this.box = box;
		add(canvas, BorderLayout.CENTER);
		box.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				canvas.repaint();
			}
		});
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e)) {
					return;
				}
				Element element = getElementPhysicalAt(e.getPoint());
				if (element == null) {
					if (enableDoubleClickToUp) {
						upSubNetwork();
					}
				} else if (doubleClickableFilter == null || doubleClickableFilter.isDoubleClickable(element)) {
					ActionEvent event = new ActionEvent(element, ActionEvent.ACTION_PERFORMED, "doubleClicked");
					for (ActionListener listener : doubleClickListeners) {
						listener.actionPerformed(event);
					}
				}
			}
		});
	}

	/** The "default" toolbar: a button that goes up to the parent sub-network. */
	public void setToolbarByName(String name) {
		JToolBar toolbar = new JToolBar(name);
		toolbar.setFloatable(false);
		JButton up = new JButton("上一层");
		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upSubNetwork();
			}
		});
		toolbar.add(up);
		add(toolbar, BorderLayout.NORTH);
		revalidate();
	}

	public JComponent getCanvas() {
		return canvas;
	}

	public SubNetwork getCurrentSubNetwork() {
		return currentSubNetwork;
	}

	public void setCurrentSubNetwork(SubNetwork subNetwork) {
		currentSubNetwork = subNetwork;
		canvas.repaint();
	}

	public void loadAndEnterSubNetwork(SubNetwork subNetwork) {
		DataLoader loader = TWaverUtil.getDataLoader();
		if (loader != null) {
			loader.load(subNetwork, box);
		}
		setCurrentSubNetwork(subNetwork);
	}

	private void upSubNetwork() {
		if (currentSubNetwork != null) {
			setCurrentSubNetwork(nearestSubNetwork(currentSubNetwork));
		}
	}

	public void setEnsureVisibleOnSelected(boolean ensureVisibleOnSelected) {
		this.ensureVisibleOnSelected = ensureVisibleOnSelected;
	}

	public void setEnableDeleteWithKeyboard(boolean enableDeleteWithKeyboard) {
		this.enableDeleteWithKeyboard = enableDeleteWithKeyboard;
	}

	public void setEnableDoubleClickToUp(boolean enableDoubleClickToUp) {
		this.enableDoubleClickToUp = enableDoubleClickToUp;
	}

	public void setDoubleClickableFilter(DoubleClickableFilter filter) {
		this.doubleClickableFilter = filter;
	}

	/** The event's source is the element double-clicked. */
	public void addElementDoubleClickedActionListener(ActionListener listener) {
		doubleClickListeners.add(listener);
	}

	public void setBlinkingRule(BlinkingRule rule) {
		if (blinkingRule == null) {
			new Timer(500, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					blinkOn = !blinkOn;
					canvas.repaint();
				}
			}).start();
		}
		blinkingRule = rule;
	}

	public Rectangle getElementBounds(Element element) {
		return new Rectangle(element.getX(), element.getY(), element.getWidth(), element.getHeight());
	}

	/** The element drawn at that point of the canvas, nodes before links, or null. */
	public Element getElementPhysicalAt(Point point) {
		List<Element> shown = getElementsShown();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Element e = shown.get(i);
			if (!(e instanceof Link) && getElementBounds(e).contains(point)) {
				return e;
			}
		}
		for (Element e : shown) {
			if (e instanceof Link) {
				Rectangle a = getElementBounds(((Link) e).getFrom());
				Rectangle b = getElementBounds(((Link) e).getTo());
				if (Line2D.ptSegDist(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY(), point.x, point.y) <= 3) {
					return e;
				}
			}
		}
		return null;
	}

	public void doLayout(int type) {
		doLayout(type, true, null, null);
	}

	/**
	 * Places the nodes shown: 1 circle, 2 tree, 3 layers, 4 radial around the most linked node;
	 * the links decide who hangs under whom, the generator gives each element's room.
	 */
	public void doLayout(int type, boolean animate, Runnable callback, Generator generator) {
		List<Element> shown = getElementsShown();
		final Map<Element, List<Element>> linked = new LinkedHashMap<Element, List<Element>>();
		int room = 0;
		for (Element e : shown) {
			if (!(e instanceof Link)) {
				linked.put(e, new ArrayList<Element>());
				Dimension d = generator == null ? new Dimension(e.getWidth() + 20, e.getHeight() + 20) : (Dimension) generator.generate(e);
				Font font = (Font) e.getStyle("label.font", TWaverUtil.getFont(Font.PLAIN, 12));
				int label = e.getName() == null ? 0 : canvas.getFontMetrics(font).stringWidth(e.getName());
				room = Math.max(room, Math.max(label, Math.max(d.width, d.height)));
			}
		}
		room += 30;
		for (Element e : shown) {
			if (e instanceof Link) {
				Element from = ((Link) e).getFrom(), to = ((Link) e).getTo();
				if (linked.containsKey(from) && linked.containsKey(to) && from != to) {
					linked.get(from).add(to);
					linked.get(to).add(from);
				}
			}
		}
		List<Element> sorted = new ArrayList<Element>(linked.keySet());
		Collections.sort(sorted, new Comparator<Element>() {
			public int compare(Element a, Element b) {
				return linked.get(b).size() - linked.get(a).size();
			}
		});
		// a spanning forest, the most linked nodes first at its roots
		Map<Element, List<Element>> kids = new HashMap<Element, List<Element>>();
		List<Element> roots = new ArrayList<Element>();
		List<Element> order = new ArrayList<Element>();
		for (Element root : sorted) {
			if (kids.containsKey(root)) {
				continue;
			}
			roots.add(root);
			kids.put(root, new ArrayList<Element>());
			LinkedList<Element> queue = new LinkedList<Element>();
			queue.add(root);
			while (!queue.isEmpty()) {
				Element e = queue.removeFirst();
				order.add(e);
				for (Element next : linked.get(e)) {
					if (!kids.containsKey(next)) {
						kids.put(next, new ArrayList<Element>());
						kids.get(e).add(next);
						queue.add(next);
					}
				}
			}
		}
		int cx = Math.max(canvas.getWidth(), 400) / 2, cy = Math.max(canvas.getHeight(), 300) / 2;
		if (type == 1) {
			double radius = order.size() < 2 ? 0 : Math.max(room, order.size() * room / (2 * Math.PI));
			for (int i = 0; i < order.size(); i++) {
				double angle = 2 * Math.PI * i / order.size();
				centre(order.get(i), Math.max(cx, radius + MARGIN) + radius * Math.cos(angle), Math.max(cy, radius + MARGIN) + radius * Math.sin(angle));
			}
		} else if (type == 4 && !roots.isEmpty()) {
			Element centre = roots.get(0);
			kids.get(centre).addAll(roots.subList(1, roots.size()));
			double depth = depth(centre, kids) - 1;
			double step = Math.max(room, leaves(centre, kids) * room / (2 * Math.PI));
			step = Math.min(step, Math.max(room / 2, (Math.min(cx, cy) - MARGIN) / Math.max(depth, 1))); // on the canvas where it can be
			placeRadial(centre, 0, 2 * Math.PI, 0, kids, step, Math.max(cx, depth * step + MARGIN), Math.max(cy, depth * step + MARGIN));
		} else {
			int left = MARGIN;
			for (Element root : roots) {
				left += placeTree(root, left, 0, kids, room, type != 3);
			}
		}
		// The layout is applied at once on the calling thread and the animate argument is ignored,
		// so nodes jump to their places and the callback runs straight after; TWaver's own
		// TNetwork can animate the move when animate is true.
		canvas.repaint();
		if (callback != null) {
			callback.run();
		}
	}

	private int placeTree(Element e, int left, int depth, Map<Element, List<Element>> kids, int room, boolean topDown) {
		int width = 0;
		for (Element kid : kids.get(e)) {
			width += placeTree(kid, left + width, depth + 1, kids, room, topDown);
		}
		width = Math.max(width, room);
		if (topDown) {
			centre(e, left + width / 2, MARGIN + depth * room);
		} else {
			centre(e, MARGIN + depth * room * 2, left + width / 2);
		}
		return width;
	}

	private void placeRadial(Element e, double from, double to, int depth, Map<Element, List<Element>> kids, double step, double x, double y) {
		double angle = (from + to) / 2;
		centre(e, x + depth * step * Math.cos(angle), y + depth * step * Math.sin(angle));
		double start = from;
		int total = leaves(e, kids);
		for (Element kid : kids.get(e)) {
			double span = (to - from) * leaves(kid, kids) / total;
			placeRadial(kid, start, start + span, depth + 1, kids, step, x, y);
			start += span;
		}
	}

	private static int leaves(Element e, Map<Element, List<Element>> kids) {
		int count = 0;
		for (Element kid : kids.get(e)) {
			count += leaves(kid, kids);
		}
		return Math.max(count, 1);
	}

	private static int depth(Element e, Map<Element, List<Element>> kids) {
		int depth = 0;
		for (Element kid : kids.get(e)) {
			depth = Math.max(depth, depth(kid, kids));
		}
		return depth + 1;
	}

	private static void centre(Element e, double x, double y) {
		e.setLocation((int) x - e.getWidth() / 2, (int) y - e.getHeight() / 2);
	}

	private static SubNetwork nearestSubNetwork(Element element) {
		Element parent = element.getParent();
		while (parent != null && !(parent instanceof SubNetwork)) {
			parent = parent.getParent();
		}
		return (SubNetwork) parent;
	}

	/** The elements of the current sub-network (at the top level those of none), dummies left out. */
	private List<Element> getElementsShown() {
		List<Element> shown = new ArrayList<Element>();
		for (Element e : box.getElements()) {
			if (e.isVisible() && !(e instanceof Dummy) && nearestSubNetwork(e) == currentSubNetwork) {
				shown.add(e);
			}
		}
		return shown;
	}

	private void paintElements(Graphics2D g) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		List<Element> shown = getElementsShown();
		List<Element> selection = box.getSelectionModel().getSelection();
		for (Element e : shown) {
			if (e instanceof Link) {
				paintLink(g, (Link) e);
			}
		}
		for (Element e : shown) {
			if (!(e instanceof Link)) {
				paintNode(g, e, selection.contains(e));
			}
		}
	}

	private void paintLink(Graphics2D g, Link link) {
		Rectangle a = getElementBounds(link.getFrom()), b = getElementBounds(link.getTo());
		int x1 = (int) a.getCenterX(), y1 = (int) a.getCenterY(), x2 = (int) b.getCenterX(), y2 = (int) b.getCenterY();
		int width = (Integer) link.getStyle("link.width", 1), outline = (Integer) link.getStyle("link.outline.width", 0);
		if (outline > 0) {
			g.setColor((Color) link.getStyle("border.color", Color.WHITE));
			g.setStroke(new BasicStroke(width + 2 * outline));
			g.drawLine(x1, y1, x2, y2);
		}
		g.setColor((Color) link.getStyle("link.color", Color.GRAY));
		g.setStroke(new BasicStroke(width));
		g.drawLine(x1, y1, x2, y2);
		if ((Boolean) link.getStyle("link.to.arrow", false)) {
			double angle = Math.atan2(y2 - y1, x2 - x1);
			double tipX = x2 - Math.cos(angle) * b.width / 2, tipY = y2 - Math.sin(angle) * b.height / 2;
			Polygon arrow = new Polygon();
			arrow.addPoint((int) tipX, (int) tipY);
			arrow.addPoint((int) (tipX - 10 * Math.cos(angle - 0.4)), (int) (tipY - 10 * Math.sin(angle - 0.4)));
			arrow.addPoint((int) (tipX - 10 * Math.cos(angle + 0.4)), (int) (tipY - 10 * Math.sin(angle + 0.4)));
			g.fill(arrow);
		}
		paintAlarm(g, link, (x1 + x2) / 2 - 6, (y1 + y2) / 2 - 6);
		paintLabel(g, link, (x1 + x2) / 2, (y1 + y2) / 2 - 4, false);
	}

	private void paintNode(Graphics2D g, Element e, boolean selected) {
		Rectangle r = getElementBounds(e);
		if (blinkOn || blinkingRule == null || !blinkingRule.isBodyBlinking(e)) {
			ImageIcon icon = e.getImageIcon();
			if (icon != null) {
				g.drawImage(icon.getImage(), r.x, r.y, r.width, r.height, null);
			} else {
				g.setColor(new Color(0xDDEEFF));
				g.fillRoundRect(r.x, r.y, r.width, r.height, 10, 10);
				g.setColor(Color.GRAY);
				g.drawRoundRect(r.x, r.y, r.width, r.height, 10, 10);
			}
		}
		if (selected && (blinkOn || blinkingRule == null || !blinkingRule.isOutlineBlinking(e))) {
			g.setColor((Color) e.getStyle("border.color", Color.BLUE));
			g.setStroke(new BasicStroke(2));
			g.drawRect(r.x - 3, r.y - 3, r.width + 6, r.height + 6);
		}
		paintAlarm(g, e, r.x - 6, r.y - 6);
		for (String name : e.getAttachments()) {
			Class<?> type = TUIManager.getAttachmentClass(name);
			if (type != null) {
				try {
					((IconAttachment) type.getConstructor(String.class, ElementUI.class).newInstance(name, new ElementUI(this, e))).paint(g);
				} catch (Exception ex) {
					throw new IllegalStateException("attachment " + name, ex);
				}
			}
		}
		paintLabel(g, e, (int) r.getCenterX(), r.y + r.height + 14, selected);
	}

	private static void paintAlarm(Graphics2D g, Element e, int x, int y) {
		AlarmSeverity severity = e.getAlarmState().getHighestNewAlarmSeverity();
		if (severity != null) {
			g.setColor(severity.getColor());
			g.fillOval(x, y, 12, 12);
			g.setColor(Color.BLACK);
			g.setStroke(new BasicStroke(1));
			g.drawOval(x, y, 12, 12);
		}
	}

	private static void paintLabel(Graphics2D g, Element e, int centreX, int baseline, boolean selected) {
		String label = e.getName();
		if (label == null || !(Boolean) e.getStyle("label.visible", true)) {
			return;
		}
		int max = (Integer) e.getStyle("label.max.length", 0);
		if (max > 0 && label.length() > max) {
			label = label.substring(0, max) + "...";
		}
		g.setFont((Font) e.getStyle("label.font", g.getFont()));
		g.setColor((Color) e.getStyle(selected ? "label.highlight.foreground" : "label.color", Color.BLACK));
		g.drawString(label, centreX - g.getFontMetrics().stringWidth(label) / 2, baseline);
	}
}
