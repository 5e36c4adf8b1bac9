/*
 * Runnable that dismisses the edit fragment's image popup, unless the activity returned for the
 * dismiss has already been destroyed.
 */
package app.note.detail;

import app.common.util.ImageLoader;

public class PopupDismissTask implements Runnable {
    public final NoteEditFragment owner;

    public PopupDismissTask(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ImageLoader.isActivityDestroyed(NoteEditFragment.getDismissActivity(owner))) {
            return;
        }
        owner.imagePopup.dismiss();
    }
}
