/*
 * Immutable event carrying the note that was moved or updated.
 */
package app.note.event;

import com.elnoren.mobile.note.Note;

/**
 * Posted on the EventBus when a note was moved or updated, with the note.
 */
public class NoteUpdateEvent {
    private final Note note;

    public NoteUpdateEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
