/*
 * Stand-in for TWaver's twaver.Dummy (a commercial library that no registry serves): a grouping that the tree shows and the network never draws.
 */
package twaver;

public class Dummy extends Element {

	public Dummy(Object id) {
		super(id);
	}
}
