/*
 * Empty class with no fields or methods.
 */
package app.group.listener2;

public class UnusedPlaceholder {
}
