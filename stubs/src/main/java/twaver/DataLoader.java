/*
 * Stand-in for TWaver's twaver.DataLoader (a commercial library that no registry serves): loads a sub-network's elements when the network enters it.
 */
package twaver;

public interface DataLoader {

	void load(TSubNetwork subNetwork, TDataBox box);
}
