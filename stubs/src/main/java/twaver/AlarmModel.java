/*
 * Stand-in for TWaver's twaver.AlarmModel (a commercial library that no registry serves): the alarms of a data box.
 */
package twaver;

import java.util.ArrayList;
import java.util.List;

public class AlarmModel {
	private final TDataBox box;
	private final List<Alarm> alarms = new ArrayList<Alarm>();

	AlarmModel(TDataBox box) {
		this.box = box;
	}

	public void addAlarm(Alarm alarm) {
		alarms.add(alarm);
		box.fireChanged(this);
	}

	public void clear() {
		alarms.clear();
		box.fireChanged(this);
	}

	public List<Alarm> getAlarms() {
		return alarms;
	}
}
