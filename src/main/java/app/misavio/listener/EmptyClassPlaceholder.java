/*
 * Declares an empty public class with no fields or methods.
 */
package app.misavio.listener;

public class EmptyClassPlaceholder {
}
