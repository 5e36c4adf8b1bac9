/*
 * Declares an empty public class with no fields or methods.
 */
package app.live.ui;

public class ConstructorMarker2 {
}
