/*
 * Empty class with no members or behavior.
 */
package app.screenshare;

public class Placeholder {
}
