/*
 * Stand-in for TWaver's twaver.VisibleFilter (a commercial library that no registry serves): which elements a view shows.
 */
package twaver;

public interface VisibleFilter {

	boolean isVisible(Element element);
}
