/*
 * Stand-in for TWaver's twaver.SelectionModel (a commercial library that no registry serves): the elements selected in a data box.
 */
package twaver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectionModel {
	private final TDataBox box;
	private final List<Element> selection = new ArrayList<Element>();

	SelectionModel(TDataBox box) {
		this.box = box;
	}

	public void setSelection(Collection<? extends Element> elements) {
		selection.clear();
		selection.addAll(elements);
		box.fireChanged(this);
	}

	public List<Element> getSelection() {
		return selection;
	}
}
