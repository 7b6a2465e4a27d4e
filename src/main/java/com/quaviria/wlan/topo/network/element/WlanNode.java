/*
 * Builds a plain node with no image set, a blue border and a black label of up to 50 characters.
 * It has no attachment and no search marker.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;
import java.awt.Font;

import twaver.Node;
import twaver.TWaverUtil;

public class WlanNode extends Node{
		private static final Font font = TWaverUtil.getFont(Font.PLAIN, 12);
		
		public WlanNode() {
			init();
		}
		
		public WlanNode(Object id) {
			super(id);
			init();
		}
		
		private void init() {
			putLabelFont(font);
			putBorderColor(Color.BLUE);
			putLabelMaxLength(50);
			putLabelColor(Color.BLACK);
			putLabelHighlightForeground(Color.GREEN);
			// Alarms on child elements do not propagate into this node's alarm state.
			getAlarmState().setEnablePropagationFromChildren(false);
		}
	}
