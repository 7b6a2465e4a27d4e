/*
 * Draws a one-pixel blue link with no outline and a white border. Unlike most other link types
 * here, it does not implement SearchNodeInterface.
 */
package com.quaviria.wlan.topo.network.element;

import java.awt.Color;

import twaver.Link;
import twaver.Node;
import twaver.TWaverUtil;

public class AcToApLink extends Link {
		private static final Color color = TWaverUtil.stringToColor("blue");
		
		public AcToApLink() {
			init();
		}
		
		public AcToApLink(Object id, Node from, Node to) {
			super(id, from, to);
			init();
		}
		
		private void init() {
			putLinkOutlineWidth(0);
			putLinkWidth(1);
			putLinkColor(color);
			putBorderColor(Color.WHITE);
		}
	}
