/*
 * Builds a plain node, not a subnetwork, that shows the attachment7 image, an orange border and a
 * blue label of up to 80 characters.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;
import java.awt.Font;

import twaver.Node;
import twaver.TWaverUtil;

public class AccNumNode extends Node implements SearchNodeInterface {
		
	private static final Font font = TWaverUtil.getFont(Font.PLAIN, 12);
	public static final String IMAGE_URL = "/images/attachment7.png";
	
	public AccNumNode() {
		init();
	}
	
	public AccNumNode(Object id) {
		super(id);
		init();
	}
	
	private void init() {
		setImage(IMAGE_URL);
		putLabelFont(font);
		putBorderColor(Color.orange);
		putLabelMaxLength(80);
		putLabelColor(Color.BLUE);
		putLabelHighlightForeground(Color.GREEN);
		// Child alarms do not propagate into this node's alarm state.
		getAlarmState().setEnablePropagationFromChildren(false);
	}
}
