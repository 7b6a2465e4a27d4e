/*
 * Stand-in for TWaver's twaver.Link (a commercial library that no registry serves): a line between two nodes.
 */
package twaver;

public class Link extends Element {
	private Node from;
	private Node to;

	public Link() {
	}

	public Link(Object id, Node from, Node to) {
		super(id);
		this.from = from;
		this.to = to;
	}

	public Node getFrom() {
		return from;
	}

	public Node getTo() {
		return to;
	}
}
