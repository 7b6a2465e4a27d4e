/*
 * Stand-in for the applet host (the browser's Java plug-in), which no registry serves for Java 17:
 * takes name=value arguments as the applet's parameters, creates WlanTopo, gives it its stub,
 * calls init() and start() and shows it in a 1200x800 window.
 */
package stubs;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.quaviria.wlan.topo.main.WlanTopo;

public class AppletHost implements AppletStub {
	private final Map<String, String> parameters = new HashMap<String, String>();

	public AppletHost(String[] args) {
		for (String arg : args) {
			int at = arg.indexOf('=');
			parameters.put(arg.substring(0, at), arg.substring(at + 1));
		}
	}

	public static void main(String[] args) throws Exception {
		open(args);
	}

	/** Creates, starts and shows the applet on the event thread. */
	public static WlanTopo open(final String[] args) throws Exception {
		final WlanTopo[] applet = new WlanTopo[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				applet[0] = new WlanTopo();
				applet[0].setStub(new AppletHost(args));
				JFrame frame = new JFrame("WlanTopo");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(applet[0]);
				frame.setSize(1200, 800);
				applet[0].init();
				frame.setVisible(true);
				applet[0].start();
			}
		});
		return applet[0];
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
