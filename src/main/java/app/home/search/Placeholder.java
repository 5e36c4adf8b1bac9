/*
 * Declares an empty class with no fields or methods.
 */
package app.home.search;

public class Placeholder {
}
