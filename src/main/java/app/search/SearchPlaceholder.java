/*
 * Empty class in the search package, with no fields or methods.
 */
package app.search;

public class SearchPlaceholder {
}
