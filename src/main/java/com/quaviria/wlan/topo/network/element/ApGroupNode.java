/*
 * Builds a 70x70 subnetwork element that shows the server2 image, a blue border and a black label
 * of up to 50 characters, plus the intoIcon attachment.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;
import java.awt.Font;

import twaver.SubNetwork;
import twaver.TWaverUtil;

public class ApGroupNode extends SubNetwork {
	private static final Font font = TWaverUtil.getFont(Font.PLAIN, 12);
	public static final String IMAGE_URL = "/images/server2_image.png";
	public ApGroupNode() {
		init();
	}
	
	public ApGroupNode(Object id) {
		super(id);
		init();
	}
	
	private void init() {
		setImage(IMAGE_URL);
		// This fixed 70x70 size overrides the image's natural size; the other group nodes use the
		// same size.
		setSize(70,70);
		putLabelFont(font);
		putBorderColor(Color.BLUE);
		putLabelMaxLength(50);
		putLabelColor(Color.BLACK);
		putLabelHighlightForeground(Color.GREEN);
		// Alarms on members of the group do not roll up into this element's alarm state.
		getAlarmState().setEnablePropagationFromChildren(false);
		
		addAttachment("intoIcon");
	}
}
