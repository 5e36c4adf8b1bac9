/*
 * Runnable that, when run, requests input focus for the title edit field of the
 * CreateSubjectNoteFragment it holds.
 */
package app.note.detail;

public class FocusRequester implements Runnable {
    public final CreateSubjectNoteFragment fragment;

    public FocusRequester(CreateSubjectNoteFragment createSubjectNoteFragment) {
        this.fragment = createSubjectNoteFragment;
    }

    @Override
    public void run() {
        CreateSubjectNoteFragment.getTitleEdit(this.fragment).requestFocus();
    }
}
