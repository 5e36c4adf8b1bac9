/*
 * Declares an empty class with no fields, constructors or methods beyond the default.
 */
package projector.client;

public class ConfirmDialogBuilder {
}
