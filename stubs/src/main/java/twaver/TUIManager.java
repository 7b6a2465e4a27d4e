/*
 * Stand-in for TWaver's twaver.TUIManager (a commercial library that no registry serves): which class draws each named attachment.
 */
package twaver;

import java.util.HashMap;
import java.util.Map;

public class TUIManager {
	private static final Map<String, Class<?>> attachments = new HashMap<String, Class<?>>();

	/** The class is made through its (String name, ElementUI ui) constructor. */
	public static void registerAttachment(String name, Class<?> attachmentClass) {
		attachments.put(name, attachmentClass);
	}

	public static Class<?> getAttachmentClass(String name) {
		return attachments.get(name);
	}
}
