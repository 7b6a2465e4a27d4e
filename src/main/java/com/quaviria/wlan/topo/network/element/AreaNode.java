/*
 * Builds a subnetwork element with a blue border, a black label of up to 50 characters and the
 * intoIcon attachment. It sets no image, so its icon is the one SubNetwork uses by default.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;
import java.awt.Font;

import twaver.SubNetwork;
import twaver.TWaverUtil;

public class AreaNode extends SubNetwork {
	private static final Font font = TWaverUtil.getFont(Font.PLAIN, 12);
	
	public AreaNode() {
		init();
	}
	
	public AreaNode(Object id) {
		super(id);
		init();
	}
	
	private void init() {
		putLabelFont(font);
		putBorderColor(Color.BLUE);
		putLabelMaxLength(50);
		putLabelColor(Color.BLACK);
		putLabelHighlightForeground(Color.GREEN);
		// Contained elements' alarms are not propagated into this element.
		getAlarmState().setEnablePropagationFromChildren(false);
		
		addAttachment("intoIcon");
	}
}
