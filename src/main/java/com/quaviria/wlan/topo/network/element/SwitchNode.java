/*
 * Builds a subnetwork element that shows the router image, a blue border and a black label of up
 * to 80 characters. It adds the intoIcon attachment and carries the full-link search marker.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;
import java.awt.Font;

import twaver.SubNetwork;
import twaver.TWaverUtil;

public class SwitchNode extends SubNetwork implements SearchNodeInterface{
		private static final Font font = TWaverUtil.getFont(Font.PLAIN, 12);
		public static final String IMAGE_URL = "/images/router.png";
		
		public SwitchNode() {
			init();
		}
		
		public SwitchNode(Object id) {
			super(id);
			init();
		}
		
		private void init() {
			setImage(IMAGE_URL);
			putLabelFont(font);
			putBorderColor(Color.BLUE);
			putLabelMaxLength(80);
			putLabelColor(Color.BLACK);
			putLabelHighlightForeground(Color.GREEN);
			// Child alarms are kept out of this element's alarm state, and the attachment follows.
			getAlarmState().setEnablePropagationFromChildren(false);
			addAttachment("intoIcon");
		}
	}
