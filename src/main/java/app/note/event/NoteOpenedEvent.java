/*
 * Immutable event with the opened note's info and two flags.
 */
package app.note.event;

import com.elnoren.mobile.note.NoteInfo;

/**
 * Posted on the EventBus when a note was opened, with whether its detail must be loaded and
 * whether it was added or removed.
 */
public class NoteOpenedEvent {
    private final NoteInfo noteInfo;
    /**
     * True when the receiver has to load the note's detail.
     */
    private final boolean needLoadDetail;
    /**
     * True when the note was added or removed.
     */
    private final boolean changed;

    public NoteOpenedEvent(NoteInfo noteInfo, boolean needLoadDetail, boolean changed) {
        this.noteInfo = noteInfo;
        this.needLoadDetail = needLoadDetail;
        this.changed = changed;
    }

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public boolean isNeedLoadDetail() {
        return needLoadDetail;
    }

    public boolean isChanged() {
        return changed;
    }
}
