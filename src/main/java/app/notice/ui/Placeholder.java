/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.notice.ui;

public class Placeholder {
}
