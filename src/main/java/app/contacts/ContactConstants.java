/*
 * Declares an empty class with no constants, fields or methods.
 */
package app.contacts;

public class ContactConstants {
}
