/*
 * Carries three values fixed at construction: the type code, the id of the tapped view and the
 * NoteGroup, which subscribers read through the getters.
 */
package app.main.module.note.event;

import com.elnoren.mobile.note.NoteGroup;

/**
 * Posted on the EventBus when a tab of the note list title bar is tapped.
 */
public class TitleBarClickEvent {
    private final int type;
    private final int viewId;
    private final NoteGroup noteGroup;

    public TitleBarClickEvent(int type, int viewId, NoteGroup noteGroup) {
        this.type = type;
        this.viewId = viewId;
        this.noteGroup = noteGroup;
    }

    public int getType() {
        return type;
    }

    public int getViewId() {
        return viewId;
    }

    public NoteGroup getNoteGroup() {
        return noteGroup;
    }
}
