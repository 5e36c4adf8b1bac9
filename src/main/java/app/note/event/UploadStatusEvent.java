/*
 * Immutable event with a note's cid and its new upload status code.
 */
package app.note.event;

/**
 * Posted on the EventBus when a note's upload state changes: 0 syncing, 1 done, 2 not synced.
 */
public class UploadStatusEvent {
    private final String cid;
    private final int status;

    public UploadStatusEvent(String cid, int status) {
        this.cid = cid;
        this.status = status;
    }

    public String getCid() {
        return cid;
    }

    public int getStatus() {
        return status;
    }
}
