/*
 * Declares an empty public class with no members or behavior.
 */
package app.seat.listener;

public class SeatListenerPlaceholder {
}
