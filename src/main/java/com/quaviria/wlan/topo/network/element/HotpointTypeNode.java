/*
 * Builds a small 30x30 subnetwork element that shows the box image, a blue border and a black
 * label of up to 80 characters.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;
import java.awt.Font;

import twaver.SubNetwork;
import twaver.TWaverUtil;

public class HotpointTypeNode extends SubNetwork {
	private static final Font font = TWaverUtil.getFont(Font.PLAIN, 12);
	public static final String IMAGE_URL = "/images/box.png";
	
	public HotpointTypeNode() {
		init();
	}
	
	public HotpointTypeNode(Object id) {
		super(id);
		init();
	}
	
	private void init() {
		setImage(IMAGE_URL);
		setSize(30,30);
		putLabelFont(font);
		putBorderColor(Color.BLUE);
		putLabelMaxLength(80);
		putLabelColor(Color.BLACK);
		putLabelHighlightForeground(Color.GREEN);
		// Child alarms are not rolled up. Unlike the group nodes, this element adds no intoIcon
		// attachment.
		getAlarmState().setEnablePropagationFromChildren(false);
	}
}
