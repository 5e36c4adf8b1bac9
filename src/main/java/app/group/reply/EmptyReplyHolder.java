/*
 * Declares an empty class that has no fields or methods.
 */
package app.group.reply;

public class EmptyReplyHolder {
}
