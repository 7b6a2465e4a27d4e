/*
 * Stand-in for TWaver's twaver.TWaverUtil (a commercial library that no registry serves): fonts, colours, class-path icons, the data loader, image export.
 */
package twaver;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class TWaverUtil {
	private static final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();
	private static DataLoader dataLoader;

	public static Font getFont(int style, int size) {
		return new Font("Dialog", style, size);
	}

	/** A colour by its name in java.awt.Color: "blue", "green", ... */
	public static Color stringToColor(String name) {
		try {
			return (Color) Color.class.getField(name).get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("no colour named " + name);
		}
	}

	public static Icon getIcon(String path) {
		return getImageIcon(path);
	}

	/** The image at that class-path resource, or null where there is none. */
	public static synchronized ImageIcon getImageIcon(String path) {
		if (!icons.containsKey(path)) {
			URL url = TWaverUtil.class.getResource(path);
			icons.put(path, url == null ? null : new ImageIcon(url));
		}
		return icons.get(path);
	}

	public static DataLoader getDataLoader() {
		return dataLoader;
	}

	public static void setDataLoader(DataLoader loader) {
		dataLoader = loader;
	}

	/** Asks for a file name and saves a PNG picture of the component there. */
	public static void exportImage(Component component) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File("topo.png"));
		if (chooser.showSaveDialog(component) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		component.paint(g);
		g.dispose();
		try {
			ImageIO.write(image, "png", chooser.getSelectedFile());
		} catch (IOException e) {
			JOptionPane.showMessageDialog(component, e.getMessage());
		}
	}
}
