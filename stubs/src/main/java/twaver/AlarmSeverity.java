/*
 * Stand-in for TWaver's twaver.AlarmSeverity (a commercial library that no registry serves): the severities, weightiest first, each with its colour.
 */
package twaver;

import java.awt.Color;

public enum AlarmSeverity {
	CRITICAL(Color.RED), MAJOR(Color.ORANGE), MINOR(Color.YELLOW), WARNING(Color.CYAN);

	private final Color color;

	private AlarmSeverity(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
