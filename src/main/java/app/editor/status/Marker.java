/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package app.editor.status;

public class Marker {
}
