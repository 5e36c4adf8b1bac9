/*
 * Immutable event pairing the saved note's info with a flag that is set when the save created the
 * note rather than changing it.
 */
package app.note.event;

import com.elnoren.mobile.note.NoteInfo;

/**
 * Posted on the EventBus when a note was saved, with whether it is a new note.
 */
public class NoteInfoEvent {
    private final NoteInfo noteInfo;
    private final boolean isNew;

    public NoteInfoEvent(NoteInfo noteInfo, boolean isNew) {
        this.noteInfo = noteInfo;
        this.isNew = isNew;
    }

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public boolean isNew() {
        return isNew;
    }
}
