package com.quaviria.wlan.topo;

import java.lang.reflect.Field;
import java.util.Iterator;

import stubs.TopoServer;
import twaver.Element;
import twaver.TDataBox;

/** The server stand-in with the sample data, started once for all tests; look-ups. */
public class TestSupport {
	/** On port 8080, where DbWlanDataServiceImpl.pingDevice finds its collector. */
	public static final String URL = "localhost:8080";
	/**
	 * Shared by every test class in the JVM, so port 8080 is bound once; a second TopoServer there
	 * would fail to bind.
	 */
	private static TopoServer server;

	/**
	 * Synchronized so that callers on two threads still start only one server.
	 */
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = new TopoServer(8080);
		}
	}

	/**
	 * Scans every element in the box; null when no element has that ID.
	 */
	public static Element element(TDataBox box, String id) {
		Iterator<Element> it = box.iterator(Element.class);
		while (it.hasNext()) {
			Element e = it.next();
			if (e.getID().equals(id)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Reads a field declared on the owner's own class only; getDeclaredField does not find
	 * inherited fields.
	 */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
