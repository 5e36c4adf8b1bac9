/*
 * Delayed task posted by NoteTextCallbackAdapter that moves focus to the content item at index in
 * CreateSubjectNoteFragment's content view.
 */
package app.note.detail;

public class FocusAttachRunnable implements Runnable {
    public final NoteTextCallbackAdapter callback;
    public final int index;

    public FocusAttachRunnable(NoteTextCallbackAdapter noteTextCallbackAdapter, int index) {
        this.callback = noteTextCallbackAdapter;
        this.index = index;
    }

    @Override
    public void run() {
        // The task is skipped when the content list is empty, because there is no item to focus by
        // the time it runs.
        if (!CreateSubjectNoteFragment.getContentView(this.callback.fragment).getContentItems().isEmpty()) {
            CreateSubjectNoteFragment.getContentView(this.callback.fragment).getContentAdapter().focusItem(this.index, false);
        }
    }
}
