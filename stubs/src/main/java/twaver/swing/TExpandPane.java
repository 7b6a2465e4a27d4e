/*
 * Stand-in for TWaver's twaver.swing.TExpandPane (a commercial library that no registry serves):
 * a pane that shows or folds its component with a small button above it.
 */
package twaver.swing;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class TExpandPane extends JPanel {

	public TExpandPane(final JComponent component, int position, boolean expanded, boolean animated) {
		super(new BorderLayout());
		final JButton button = new JButton(expanded ? "▲" : "▼");
		button.setMargin(new Insets(0, 0, 0, 0));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				component.setVisible(!component.isVisible());
				button.setText(component.isVisible() ? "▲" : "▼");
				revalidate();
			}
		});
		component.setVisible(expanded);
		add(button, BorderLayout.NORTH);
		add(component, BorderLayout.CENTER);
	}
}
