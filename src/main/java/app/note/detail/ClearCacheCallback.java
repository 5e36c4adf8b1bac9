/*
 * When the attachment list changes, refreshes the fragment's attachment state and then resets its
 * panel, in that order.
 */
package app.note.detail;

import app.note.AttachmentListHolder;

public class ClearCacheCallback implements AttachmentListHolder.AttachmentChangeCallback {
    public final NoteEditFragment owner;

    public ClearCacheCallback(NoteEditFragment noteEditFragment) {
        this.owner = noteEditFragment;
    }

    @Override
    public void onChanged() {
        NoteEditFragment.refreshAttachmentStateOf(this.owner);
        NoteEditFragment.resetPanelAfterSave(this.owner);
    }
}
