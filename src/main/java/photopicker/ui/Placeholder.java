/*
 * Declares an empty public class with no fields or methods.
 */
package photopicker.ui;

public class Placeholder {}
