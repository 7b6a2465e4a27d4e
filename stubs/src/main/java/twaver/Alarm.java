/*
 * Stand-in for TWaver's twaver.Alarm (a commercial library that no registry serves): an alarm on the element whose ID it names, whether or not that element is in the box yet.
 */
package twaver;

public class Alarm {
	private final Object id;
	private Object elementID;
	private AlarmSeverity alarmSeverity;

	public Alarm(Object id) {
		this.id = id;
	}

	public Object getId() {
		return id;
	}

	public Object getElementID() {
		return elementID;
	}

	public void setElementID(Object elementID) {
		this.elementID = elementID;
	}

	public AlarmSeverity getAlarmSeverity() {
		return alarmSeverity;
	}

	public void setAlarmSeverity(AlarmSeverity alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}
}
