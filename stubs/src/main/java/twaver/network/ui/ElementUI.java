/*
 * Stand-in for TWaver's twaver.network.ui.ElementUI (a commercial library that no registry serves):
 * the drawing of one element, its element and its bounds on the network.
 */
package twaver.network.ui;

import java.awt.Rectangle;

import twaver.Element;
import twaver.network.TNetwork;

public class ElementUI {
	private final TNetwork network;
	private final Element element;

	public ElementUI(TNetwork network, Element element) {
		this.network = network;
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public Rectangle getBounds() {
		return network.getElementBounds(element);
	}
}
