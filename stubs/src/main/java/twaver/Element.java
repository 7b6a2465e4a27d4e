/*
 * Stand-in for TWaver's twaver.Element, the commercial graphics library that no registry serves:
 * only the members that WlanTopo calls, doing their work for the stand-in TNetwork and TTree.
 */
package twaver;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class Element {
	private final Object id;
	private String name;
	private Object businessObject;
	private Object userObject;
	private Element parent;
	private final List<Element> children = new ArrayList<Element>();
	private int x;
	private int y;
	private int width = -1;
	private int height = -1;
	private String image;
	private boolean visible = true;
	private final List<String> attachments = new ArrayList<String>();
	private final Map<String, Object> style = new HashMap<String, Object>();
	private final AlarmState alarmState = new AlarmState(this);
	TDataBox box;

	public Element() {
		this(new Object());
	}

	public Element(Object id) {
		this.id = id;
	}

	public Object getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(Object businessObject) {
		this.businessObject = businessObject;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public Element getParent() {
		return parent;
	}

	public void setParent(Element parent) {
		if (this.parent != null) {
			this.parent.children.remove(this);
		}
		this.parent = parent;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	public void addChild(Element child) {
		child.setParent(this);
	}

	public List<Element> getChildren() {
		return children;
	}

	public Element getChildrenByID(Object id) {
		for (Element child : children) {
			if (child.getID().equals(id)) {
				return child;
			}
		}
		return null;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		ImageIcon icon = getImageIcon();
		return width >= 0 ? width : icon != null ? icon.getIconWidth() : 32;
	}

	public int getHeight() {
		ImageIcon icon = getImageIcon();
		return height >= 0 ? height : icon != null ? icon.getIconHeight() : 32;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ImageIcon getImageIcon() {
		return image == null ? null : TWaverUtil.getImageIcon(image);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void addAttachment(String name) {
		attachments.add(name);
	}

	public List<String> getAttachments() {
		return attachments;
	}

	public AlarmState getAlarmState() {
		return alarmState;
	}

	/** A style property put below, or the default given when it was not put. */
	public Object getStyle(String key, Object defaultValue) {
		return style.containsKey(key) ? style.get(key) : defaultValue;
	}

	public void putLabelFont(Font font) {
		style.put("label.font", font);
	}

	public void putLabelColor(Color color) {
		style.put("label.color", color);
	}

	public void putLabelHighlightForeground(Color color) {
		style.put("label.highlight.foreground", color);
	}

	public void putLabelMaxLength(int length) {
		style.put("label.max.length", length);
	}

	public void putLabelVisible(boolean visible) {
		style.put("label.visible", visible);
	}

	public void putBorderColor(Color color) {
		style.put("border.color", color);
	}

	public void putLinkColor(Color color) {
		style.put("link.color", color);
	}

	public void putLinkWidth(int width) {
		style.put("link.width", width);
	}

	public void putLinkOutlineWidth(int width) {
		style.put("link.outline.width", width);
	}

	public void putLinkToArrow(boolean arrow) {
		style.put("link.to.arrow", arrow);
	}
}
