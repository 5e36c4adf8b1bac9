/*
 * Empty class with no fields or methods, holding no state.
 */
package app.webapp.listeners;

public class Placeholder {
}
