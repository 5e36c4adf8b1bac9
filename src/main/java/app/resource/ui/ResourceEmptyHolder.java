/*
 * Declares no members, so its instances carry no state or behaviour.
 */
package app.resource.ui;

public class ResourceEmptyHolder {
}
