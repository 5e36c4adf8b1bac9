/*
 * Empty class with no fields or methods.
 */
package app.group.reply;

public class PlaceholderHolder {
}
