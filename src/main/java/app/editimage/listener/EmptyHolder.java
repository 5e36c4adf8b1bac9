/*
 * Declares an empty class with no fields or methods.
 */
package app.editimage.listener;

public class EmptyHolder {
}
