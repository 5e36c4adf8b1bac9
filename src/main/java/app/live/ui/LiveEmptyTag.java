/*
 * Empty class with no fields or methods.
 */
package app.live.ui;

public class LiveEmptyTag {
}
