/*
 * Declares an empty class with no fields or methods.
 */
package app.jsbridge.handler;

public class EmptyTag {
}
