/*
 * Builds a plain node that shows the router image, as SwitchNode does, with a blue border and a
 * black label of up to 80 characters. It is marked for full-link search.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;
import java.awt.Font;

import twaver.Node;
import twaver.TWaverUtil;

public class HotpointSwitchNode extends Node implements SearchNodeInterface{		
		private static final Font font = TWaverUtil.getFont(Font.PLAIN, 12);
		public static final String IMAGE_URL = "/images/router.png";
		
		public HotpointSwitchNode() {
			init();
		}
		
		public HotpointSwitchNode(Object id) {
			super(id);
			init();
		}
		
		private void init() {
			setImage(IMAGE_URL);
			putLabelFont(font);
			putBorderColor(Color.BLUE);
			putLabelMaxLength(80);
			putLabelColor(Color.BLACK);
			// Unlike its sibling node types, this init leaves child alarm propagation and
			// attachments at their Node defaults.
			putLabelHighlightForeground(Color.GREEN);
		
		}
	}
