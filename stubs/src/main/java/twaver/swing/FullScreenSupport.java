/*
 * Stand-in for TWaver's twaver.swing.FullScreenSupport (a commercial library that no registry serves):
 * its key, or its restore button, moves the applet into a window that fills the screen, and back;
 * the subclass's expand pane is shown at the top right (position "right") or top left of the applet.
 */
package twaver.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public abstract class FullScreenSupport {
	private final JApplet applet;
	private final String position;
	private final JButton restoreButton = new JButton("全屏");
	private JPanel expandPane;
	private JFrame fullScreenFrame;
	private Container normalParent;

	public FullScreenSupport(JApplet applet, String position, KeyStroke key) {
		this.applet = applet;
		this.position = position;
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				switchFullScreen();
			}
		};
		applet.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "fullScreen");
		applet.getRootPane().getActionMap().put("fullScreen", action);
		restoreButton.addActionListener(action);
	}

	protected abstract JPanel createExpandPane();

	public JButton getRestoreButton() {
		return restoreButton;
	}

	public void setExpand(boolean expand) {
		if (expandPane == null) {
			expandPane = createExpandPane();
			applet.getLayeredPane().add(expandPane, JLayeredPane.PALETTE_LAYER);
			applet.getLayeredPane().addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					placeExpandPane();
				}
			});
		}
		expandPane.setVisible(expand);
		placeExpandPane();
	}

	private void switchFullScreen() {
		if (fullScreenFrame == null) {
			normalParent = applet.getParent();
			fullScreenFrame = new JFrame();
			fullScreenFrame.setUndecorated(true);
			fullScreenFrame.add(applet);
			fullScreenFrame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
			fullScreenFrame.setVisible(true);
			restoreButton.setText("还原");
		} else {
			normalParent.add(applet);
			normalParent.validate();
			fullScreenFrame.dispose();
			fullScreenFrame = null;
			restoreButton.setText("全屏");
		}
		applet.requestFocusInWindow();
	}

	private void placeExpandPane() {
		Dimension size = expandPane.getPreferredSize();
		int x = "right".equals(position) ? applet.getLayeredPane().getWidth() - size.width : 0;
		expandPane.setBounds(x, 0, size.width, size.height);
	}
}
