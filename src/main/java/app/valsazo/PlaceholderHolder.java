/*
 * The class declared below has no fields, methods or behavior.
 */
package app.valsazo;

public class PlaceholderHolder {
}
