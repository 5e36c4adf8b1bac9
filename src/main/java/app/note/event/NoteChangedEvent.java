/*
 * Immutable event holding the changed or deleted note, either given whole or built from a listed
 * note's cid.
 */
package app.note.event;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;

/**
 * Posted on the EventBus when a note was deleted or changed, with the note.
 */
public class NoteChangedEvent {
    private final Note note;

    public NoteChangedEvent(Note note) {
        this.note = note;
    }

    /** From a listed note: the event carries a note with the same cid. */
    public NoteChangedEvent(NoteInfo info) {
        // Only the cid is copied, so listeners should match by cid rather than read other fields.
        this.note = new Note();
        this.note.setCid(info.getCid());
    }

    public Note getNote() {
        return note;
    }
}
