/*
 * Runnable that hides the soft keyboard for whichever view currently holds focus in
 * NoteEditFragment's activity.
 */
package app.note.detail;

import android.view.View;

import app.common.util.ImageLoader;

public class HideKeyboardRunnable implements Runnable {
    public final NoteEditFragment fragment;

    public HideKeyboardRunnable(NoteEditFragment noteEditFragment) {
        this.fragment = noteEditFragment;
    }

    @Override
    public void run() {
        View currentFocus = NoteEditFragment.getActivityOf(this.fragment).getCurrentFocus();
        // When no view has focus, there is nothing to pass to hideKeyboard, so the call is
        // skipped.
        if (currentFocus != null) {
            ImageLoader.hideKeyboard(NoteEditFragment.getContextOf(this.fragment), currentFocus);
        }
    }
}
