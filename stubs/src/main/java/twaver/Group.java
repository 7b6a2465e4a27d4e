/*
 * Stand-in for TWaver's twaver.Group (a commercial library that no registry serves): a node that groups others; the stand-in never expands it.
 */
package twaver;

public class Group extends Node {

	public boolean isExpand() {
		return false;
	}
}
