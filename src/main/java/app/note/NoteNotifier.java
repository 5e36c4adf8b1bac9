/*
 * Notification hooks for note changes, checked-state changes and refreshes; every method body is
 * empty, so calls have no effect unless a subclass overrides them.
 */
package app.note;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.note.NoteInfo;

public class NoteNotifier {

    public void notifyNoteChanged(NoteInfo noteInfo) {
    }

    public void notifyNoteChangedFrom(NoteInfo noteInfo, NotifyFrom from) {
    }

    public void notifyStateChanged(boolean checked) {
    }

    public void notifyStateChangedFrom(boolean checked, NotifyFrom from) {
    }

    public void notifyStateChangedWithNote(boolean checked, NotifyFrom from, NoteInfo noteInfo) {
    }

    public void notifyRefresh() {

    }
}
