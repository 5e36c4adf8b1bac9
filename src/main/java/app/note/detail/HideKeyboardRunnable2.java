/*
 * Hides the soft keyboard for whichever view has focus in the fragment's activity. It must run
 * only while the fragment is attached, because getActivity() is dereferenced directly.
 */
package app.note.detail;

import app.keyboard.KeyboardUtils;

public class HideKeyboardRunnable2 implements Runnable {
    public final NoteEditorFragment fragment;

    public HideKeyboardRunnable2(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        KeyboardUtils.hideKeyboard(this.fragment.getActivity().getCurrentFocus());
    }
}
