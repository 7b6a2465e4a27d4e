/*
 * Stand-in for TWaver's twaver.tree.TTree (a commercial library that no registry serves): a JTree of
 * a data box's elements, each under its nearest ancestor in the box, filtered, showing the box's selection.
 */
package twaver.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import twaver.Element;
import twaver.TDataBox;
import twaver.VisibleFilter;

/**
 * Shows a data box's elements as a JTree: each element goes under the node of its nearest ancestor
 * that the box contains, or under a hidden root, and is left out when a filter rejects it or that
 * ancestor has no node. Box change events from an element append its node, selection-model events
 * copy the box's selection into the tree, and double-clicks on element nodes reach the registered
 * listeners.
 */
public class TTree extends JTree {
	private final TDataBox box;
	private final DefaultTreeModel model;
	private final DefaultMutableTreeNode root;
	private final Map<Element, ElementNode> nodes = new HashMap<Element, ElementNode>();
	private final List<VisibleFilter> filters = new ArrayList<VisibleFilter>();
	private final List<ActionListener> doubleClickListeners = new ArrayList<ActionListener>();
	private boolean ensureVisibleOnSelected;

	public TTree(TDataBox box) {
		super(new DefaultTreeModel(new DefaultMutableTreeNode(box.getName())));
		this.box = box;
		this.model = (DefaultTreeModel) getModel();
		this.root = (DefaultMutableTreeNode) model.getRoot();
		setRootVisible(false);
		setShowsRootHandles(true);
		box.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (e.getSource() instanceof Element) {
					ElementNode node = place((Element) e.getSource());
					if (node != null) {
						model.nodesWereInserted(node.getParent(), new int[] { node.getParent().getIndex(node) });
						expandPath(new TreePath(root));
					}
				} else if (e.getSource() == TTree.this.box.getSelectionModel()) {
					showSelection();
				}
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TreePath path = getPathForLocation(e.getX(), e.getY());
				if (e.getClickCount() == 2 && path != null && path.getLastPathComponent() instanceof ElementNode) {
					ActionEvent event = new ActionEvent(path.getLastPathComponent(), ActionEvent.ACTION_PERFORMED, "doubleClicked");
					for (ActionListener listener : doubleClickListeners) {
						listener.actionPerformed(event);
					}
				}
			}
		});
		updateTViewUI();
	}

	public void addVisibleFilter(VisibleFilter filter) {
		filters.add(filter);
	}

	/** True when every filter accepts the element. */
	public boolean isVisible(Element element) {
		for (VisibleFilter filter : filters) {
			if (!filter.isVisible(element)) {
				return false;
			}
		}
		return true;
	}

	/** Rebuilds the tree with the filters: an element not visible is left out with all under it. */
	public void updateTViewUI() {
		root.removeAllChildren();
		nodes.clear();
		for (Element element : box.getElements()) {
			place(element);
		}
		model.reload();
		expandPath(new TreePath(root));
		showSelection();
	}

	public void expandAll() {
		for (int row = 0; row < getRowCount(); row++) {
			expandRow(row);
		}
	}

	public void setEnsureVisibleOnSelected(boolean ensureVisibleOnSelected) {
		this.ensureVisibleOnSelected = ensureVisibleOnSelected;
	}

	/** The event's source is the ElementNode double-clicked. */
	public void addElementNodeDoubleClickedActionListener(ActionListener listener) {
		doubleClickListeners.add(listener);
	}

	private ElementNode place(Element element) {
		Element parent = element.getParent();
		while (parent != null && !box.contains(parent)) {
			parent = parent.getParent();
		}
		DefaultMutableTreeNode parentNode = parent == null ? root : nodes.get(parent);
		if (parentNode == null || !isVisible(element)) {
			return null;
		}
		ElementNode node = new ElementNode(element);
		parentNode.add(node);
		nodes.put(element, node);
		return node;
	}

	private void showSelection() {
		List<TreePath> paths = new ArrayList<TreePath>();
		for (Element element : box.getSelectionModel().getSelection()) {
			if (nodes.containsKey(element)) {
				paths.add(new TreePath(nodes.get(element).getPath()));
			}
		}
		setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
		if (ensureVisibleOnSelected && !paths.isEmpty()) {
			scrollPathToVisible(paths.get(0));
		}
	}
}
