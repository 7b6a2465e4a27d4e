/*
 * Starts the applet against a port where nothing listens, then checks that the window, tree,
 * search field and canvas still show and that the data box holds exactly one element.
 */
package com.quaviria.wlan.topo.main;

import static com.quaviria.wlan.topo.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import stubs.AppletHost;
import twaver.TDataBox;
import twaver.network.TNetwork;
import twaver.tree.TTree;

public class WlanTopoStartTest {

	@Test
	public void windowIsBuiltAlsoWhenNoServerAnswers() throws Exception {
		// Binding port 0 lets the system pick a free port, and closing the socket at once leaves a
		// port that refuses connections.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		WlanTopo applet = AppletHost.open(new String[] { "user_id=1", "server_url=localhost:" + closedPort });
		assertTrue(applet.isShowing());
		assertTrue(SwingUtilities.isDescendingFrom((TTree) field(applet, "tree"), applet));
		assertTrue(((JTextField) field(applet, "txtSearch")).isShowing());
		assertTrue(((TNetwork) field(applet, "network")).getCanvas().isShowing());
		assertEquals(1, ((TDataBox) field(applet, "box")).getElements().size());
		SwingUtilities.getWindowAncestor(applet).dispose();
	}
}
