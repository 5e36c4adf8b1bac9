/*
 * Immutable event with the time the note sync started, as a long.
 */
package app.note.event;

/**
 * Posted on the EventBus when a note sync starts.
 */
public class SyncStartEvent {
    private final long startTime;

    public SyncStartEvent(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
