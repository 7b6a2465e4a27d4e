/*
 * Builds an undecorated window showing one message, padded 20 px vertically and 30 px horizontally
 * inside a gray line. pack() sizes the window before it is centred on screen, and the caller must
 * still make it visible.
 */
package com.quaviria.wlan.topo.network.other;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * 等待窗口，在屏幕中央显示提示信息
 */
public class JWindowDemo extends JWindow {

	public JWindowDemo(String message) {
		JLabel label = new JLabel(message);
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(20, 30, 20, 30)));
		getContentPane().add(label);
		pack();
		setLocationRelativeTo(null);
	}
}
