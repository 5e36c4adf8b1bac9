/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.detail.constants;

public final class ConstantsHolder {
}
