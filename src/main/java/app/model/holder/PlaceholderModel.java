/*
 * Empty class with no fields or methods; its instances carry only their type.
 */
package app.model.holder;

public class PlaceholderModel {
}
