/*
 * Empty class with no fields or methods.
 */
package app.course.chapter;

public class EmptyHolder {
}
