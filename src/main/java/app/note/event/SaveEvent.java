/*
 * Immutable event with one flag telling a recorder whether to treat the save as a record click.
 */
package app.note.event;

/**
 * Posted on the EventBus when the note editor saves while a voice may be recording; true asks the
 * recorder to act as on a record click (stop and upload), false just to stop.
 */
public class SaveEvent {
    private final boolean recordClick;

    public SaveEvent(boolean recordClick) {
        this.recordClick = recordClick;
    }

    public boolean isRecordClick() {
        return recordClick;
    }
}
