/*
 * An immutable holder: the note is set once in the constructor and only read back through
 * getNoteInfo.
 */
package app.main.module.note.event;

import com.elnoren.mobile.note.NoteInfo;

/**
 * Posted on the EventBus after a note has been praised or the praise taken back, with the updated note.
 */
public class NotePraiseEvent {
    private final NoteInfo noteInfo;

    public NotePraiseEvent(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }
}
