/*
 * Handles touches on image items in the note editor. A tap posts an ImageFocusRunnable with the
 * image's index on the fragment's draft handler. A long press opens a confirmation dialog whose
 * delete button is an ImageDeleteClickListener for that index. A refresh updates the fragment's
 * attachment state, and images here are always removable, movable and editable.
 */
package app.note.detail;

import android.app.AlertDialog;

import app.note.DynamicDataActionListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteImage;

/**
 * Image items of the edit fragment's content: a tap focuses the image, a long press asks whether
 * to delete it.
 */
public class NoteImageActionListener extends DynamicDataActionListener {
    public final NoteEditFragment fragment;

    public NoteImageActionListener(NoteEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(NoteImage image, int index) {
        // The focus runs later from the draft handler's queue, not inside this click call.
        NoteEditFragment.getDraftHandler(fragment).post(new ImageFocusRunnable(this, index));
    }

    @Override
    public void onImageLongClick(NoteImage image, int index) {
        // Cancel has no listener, so it only closes the dialog and nothing is deleted.
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.delete_attachemt_message)
                .setPositiveButton(R.string.common_delete, new ImageDeleteClickListener(this, index))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean canRemoveImage(NoteImage image, int index) {
        return true;
    }

    @Override
    public boolean canMoveImage(NoteImage image, int index) {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void onRefresh() {
        NoteEditFragment.refreshAttachmentStateOf(fragment);
    }
}
