/*
 * Stand-in for TWaver's twaver.DoubleClickableFilter (a commercial library that no registry serves): which elements a double click acts on.
 */
package twaver;

public interface DoubleClickableFilter {

	boolean isDoubleClickable(Element element);
}
