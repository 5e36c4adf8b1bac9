/*
 * An empty class that declares no fields, methods or behavior.
 */
package app.misavio.listener;

public class Placeholder {
}
