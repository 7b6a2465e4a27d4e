/*
 * Stand-in for TWaver's twaver.network.ui.IconAttachment (a commercial library that no registry serves):
 * draws an icon at the top-right corner of an element.
 */
package twaver.network.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class IconAttachment {
	private final ElementUI ui;
	private final ImageIcon icon;

	public IconAttachment(String name, ElementUI ui, ImageIcon icon) {
		this.ui = ui;
		this.icon = icon;
	}

	public void paint(Graphics g) {
		if (icon != null) {
			Rectangle r = ui.getBounds();
			icon.paintIcon(null, g, r.x + r.width - icon.getIconWidth() / 2, r.y - icon.getIconHeight() / 2);
		}
	}
}
