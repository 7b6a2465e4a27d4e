/*
 * Stand-in for TWaver's twaver.SubNetwork (a commercial library that no registry serves): a node that the network can enter.
 */
package twaver;

public class SubNetwork extends Node implements TSubNetwork {
	private boolean dataLoaded;

	public SubNetwork() {
	}

	public SubNetwork(Object id) {
		super(id);
	}

	public boolean isDataLoaded() {
		return dataLoaded;
	}

	public void setDataLoaded(boolean dataLoaded) {
		this.dataLoaded = dataLoaded;
	}
}
