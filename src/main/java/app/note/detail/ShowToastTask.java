/*
 * Runnable that shows the edit fragment's toast text; the context and the text are both read when
 * the task runs, not when it is built.
 */
package app.note.detail;

import app.common.util.ImageLoader;

public class ShowToastTask implements Runnable {
    public final NoteEditFragment owner;

    public ShowToastTask(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageLoader.showToast(NoteEditFragment.getToastContext(owner), NoteEditFragment.getToastText(owner));
    }
}
