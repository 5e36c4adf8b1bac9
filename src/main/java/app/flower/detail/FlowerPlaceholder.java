/*
 * Empty class with no fields or methods.
 */
package app.flower.detail;

public class FlowerPlaceholder {

}
