/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.account.api;

public class Placeholder {}
