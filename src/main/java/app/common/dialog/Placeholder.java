/*
 * Empty class with no members beyond the default constructor.
 */
package app.common.dialog;

public class Placeholder {
}
