/*
 * Immutable event carrying the dynamic list's new time filter value.
 */
package app.note.event;

/**
 * Posted on the EventBus when the time filter of the dynamic list changed, with its new value.
 */
public class TimeChangeEvent {
    private final int value;

    public TimeChangeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
