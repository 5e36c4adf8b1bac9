/*
 * Immutable event with whether the note sync that just ended succeeded.
 */
package app.note.event;

/**
 * Posted on the EventBus when a note sync ends, with whether it succeeded.
 */
public class SyncFinishEvent {
    private final boolean success;

    public SyncFinishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
