/*
 * Declares an empty class with no fields, constructors or methods.
 */
package widget.calendar;

public class CalendarPlaceholderTwo {
}
