/*
 * Immutable event object carrying the cid of the note whose locally shown dynamic can be replaced.
 */
package app.note.event;

/**
 * Posted on the EventBus when a locally shown dynamic (not yet sent) can be replaced by the real
 * one, with the cid of its note.
 */
public class FakeDynamicEvent {
    private final String cid;

    public FakeDynamicEvent(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}
