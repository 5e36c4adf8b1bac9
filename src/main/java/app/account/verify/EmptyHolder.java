/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.account.verify;

public class EmptyHolder {
}
