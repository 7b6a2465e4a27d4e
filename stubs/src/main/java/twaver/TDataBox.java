/*
 * Stand-in for TWaver's twaver.TDataBox (a commercial library that no registry serves): the elements of a topology, their selection and their alarms; the views hear of every change.
 */
package twaver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TDataBox {
	private final String name;
	private final Map<Object, Element> elements = new LinkedHashMap<Object, Element>();
	private final SelectionModel selectionModel = new SelectionModel(this);
	private final AlarmModel alarmModel = new AlarmModel(this);
	private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	public TDataBox(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addElement(Element element) {
		if (elements.containsKey(element.getID())) {
			throw new IllegalArgumentException("element ID '" + element.getID() + "' is already in the box");
		}
		elements.put(element.getID(), element);
		element.box = this;
		fireChanged(element);
	}

	public boolean contains(Element element) {
		return elements.get(element.getID()) == element;
	}

	public Collection<Element> getElements() {
		return elements.values();
	}

	public Iterator<Element> iterator(Class<?> type) {
		List<Element> result = new ArrayList<Element>();
		for (Element element : elements.values()) {
			if (type.isInstance(element)) {
				result.add(element);
			}
		}
		return result.iterator();
	}

	public SelectionModel getSelectionModel() {
		return selectionModel;
	}

	public AlarmModel getAlarmModel() {
		return alarmModel;
	}

	/** The source of the event is the element added, the selection model or the alarm model. */
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	void fireChanged(Object source) {
		ChangeEvent event = new ChangeEvent(source);
		for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
			listener.stateChanged(event);
		}
	}
}
