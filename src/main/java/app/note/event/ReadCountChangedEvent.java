/*
 * Immutable event with the new read count and the id and type of the item it belongs to.
 */
package app.note.event;

/**
 * Posted on the EventBus when the read count of a note (type 2) or topic (type 1) changed.
 */
public class ReadCountChangedEvent {
    private final int count;
    /**
     * The id of the note or topic; type says which of the two it is.
     */
    private final String id;
    private final int type;

    public ReadCountChangedEvent(int count, String id, int type) {
        this.count = count;
        this.id = id;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
