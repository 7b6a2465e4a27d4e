/*
 * Stand-in for TWaver's twaver.AlarmState (a commercial library that no registry serves): an element's alarm state, read from its box's alarm model.
 */
package twaver;

public class AlarmState {
	private final Element element;
	private boolean propagationFromChildren = true;

	AlarmState(Element element) {
		this.element = element;
	}

	public void setEnablePropagationFromChildren(boolean enable) {
		this.propagationFromChildren = enable;
	}

	/** The weightiest alarm of the element, and of its children while propagation is on; null when none. */
	public AlarmSeverity getHighestNewAlarmSeverity() {
		AlarmSeverity highest = null;
		if (element.box != null) {
			for (Alarm alarm : element.box.getAlarmModel().getAlarms()) {
				if (element.getID().equals(alarm.getElementID())) {
					highest = weightier(highest, alarm.getAlarmSeverity());
				}
			}
		}
		if (propagationFromChildren) {
			for (Element child : element.getChildren()) {
				highest = weightier(highest, child.getAlarmState().getHighestNewAlarmSeverity());
			}
		}
		return highest;
	}

	private static AlarmSeverity weightier(AlarmSeverity a, AlarmSeverity b) {
		return a == null || (b != null && b.ordinal() < a.ordinal()) ? b : a;
	}
}
