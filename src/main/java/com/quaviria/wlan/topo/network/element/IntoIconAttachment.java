/*
 * An icon attachment, tied to an element's UI under a given name, that draws the image myIcon.png
 * loaded through TWaverUtil.
 */
package com.quaviria.wlan.topo.network.element;

import twaver.TWaverUtil;
import twaver.network.ui.ElementUI;
import twaver.network.ui.IconAttachment;

public class IntoIconAttachment extends IconAttachment {
	
	public IntoIconAttachment(String name,ElementUI ui) {
	    super(name,ui,TWaverUtil.getImageIcon("myIcon.png"));
	  }
}
