/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.ui.widget2;

public class PlaceholderStub {
}
