/*
 * Stand-in for TWaver's twaver.tree.ElementNode (a commercial library that no registry serves):
 * the tree node of one element, shown by its name.
 */
package twaver.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import twaver.Element;

public class ElementNode extends DefaultMutableTreeNode {

	public ElementNode(Element element) {
		super(element);
	}

	public Element getElement() {
		return (Element) getUserObject();
	}

	public String toString() {
		return getElement().getName();
	}
}
