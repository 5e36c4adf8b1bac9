/*
 * Empty class with no members or behaviour of its own.
 */
package app.net.resource;

public class ConfigMarker {
}
