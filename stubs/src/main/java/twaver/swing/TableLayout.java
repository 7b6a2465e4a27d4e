/*
 * Stand-in for TWaver's twaver.swing.TableLayout (a commercial library that no registry serves):
 * hands on to the TableLayout of info.clearthought (-1 fill, -2 preferred, constraints "column,row").
 */
package twaver.swing;

public class TableLayout extends info.clearthought.layout.TableLayout {

	public TableLayout(double[] columns, double[] rows) {
		super(columns, rows);
	}
}
