/*
 * Immutable event with a synced note's cid and the sync result as an untyped object, which
 * receivers must cast to the type the poster used.
 */
package app.note.event;

/**
 * Posted on the EventBus when a note was synced, with the note's cid and the sync's result.
 */
public class NoteRefreshEvent {
    private final String cid;
    private final Object data;

    public NoteRefreshEvent(String cid, Object data) {
        this.cid = cid;
        this.data = data;
    }

    public String getCid() {
        return cid;
    }

    public Object getData() {
        return data;
    }
}
