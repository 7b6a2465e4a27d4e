/*
 * Stand-in for TWaver's twaver.TSubNetwork (a commercial library that no registry serves): what a DataLoader sees of a sub-network.
 */
package twaver;

public interface TSubNetwork {

	boolean isDataLoaded();

	void setDataLoaded(boolean dataLoaded);

	Object getBusinessObject();

	Object getUserObject();

	Element getParent();

	void addChild(Element child);
}
