/*
 * Another empty class with no fields or methods of its own.
 */
package app.group.callbacks;

public class DynamicSpacerTwo {
}
