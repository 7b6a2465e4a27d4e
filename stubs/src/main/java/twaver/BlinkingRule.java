/*
 * Stand-in for TWaver's twaver.BlinkingRule (a commercial library that no registry serves): which elements the network makes blink.
 */
package twaver;

public abstract class BlinkingRule {

	public abstract boolean isBodyBlinking(Element element);

	public abstract boolean isOutlineBlinking(Element element);
}
