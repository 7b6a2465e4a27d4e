/*
 * Stand-in for TWaver's twaver.Generator (a commercial library that no registry serves): makes a value for an object, such as the room a layout gives an element.
 */
package twaver;

public interface Generator {

	Object generate(Object dataObject);
}
