/*
 * Immutable event carrying only the cid of the note whose copy already exists.
 */
package app.note.event;

/**
 * Posted on the EventBus when a note's copy already exists, so the open editor refreshes its state.
 */
public class NoteEvent {
    private final String cid;

    public NoteEvent(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}
