/*
 * Stand-in for TWaver's twaver.Node (a commercial library that no registry serves): a node of the topology.
 */
package twaver;

public class Node extends Element {

	public Node() {
	}

	public Node(Object id) {
		super(id);
	}
}
