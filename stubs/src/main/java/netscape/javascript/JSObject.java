/*
 * Stand-in for the browser's netscape.javascript.JSObject, the bridge from an applet to its page's
 * JavaScript. The stand-in page has no script of its own: eval prints the script it is given.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {
	private JSObject() {
	}

	/** The window of the page that holds the applet. */
	public static JSObject getWindow(Applet applet) {
		// Ignores the applet, unlike browsers.
		return new JSObject();
	}

	public Object eval(String script) {
		System.out.println("JavaScript: " + script);
		return null;
	}
}
