/*
 * Passes content-list events from DynamicDataActionListener to CreateSubjectNoteFragment. A text
 * click schedules focus on that item, and a refresh updates the submit button. Index, reset and
 * image events are ignored.
 */
package app.note.detail;

import app.note.DynamicDataActionListener;

import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteText;

public class NoteTextCallbackAdapter extends DynamicDataActionListener {
    public final CreateSubjectNoteFragment fragment;

    @Override
    public void onIndexSelected(int i) {
    }

    @Override
    public void onReset() {
    }

    public NoteTextCallbackAdapter(CreateSubjectNoteFragment createSubjectNoteFragment) {
        this.fragment = createSubjectNoteFragment;
    }

    @Override
    public boolean onTextClick(NoteText noteText, int index) {
        // Focus is applied 100 ms later through FocusAttachRunnable rather than at once. Returning
        // true reports the click as handled.
        CreateSubjectNoteFragment.getHandler(this.fragment).postDelayed(new FocusAttachRunnable(this, index), 100L);
        return true;
    }

    @Override
    public void onImageClick(NoteImage noteImage, int i) {
    }

    @Override
    public void onImageLongClick(NoteImage noteImage, int i) {
    }

    @Override
    public void onRefresh() {
        CreateSubjectNoteFragment.refreshSubmitButton(this.fragment);
    }
}
