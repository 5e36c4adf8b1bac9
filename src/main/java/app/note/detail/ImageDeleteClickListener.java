/*
 * Confirms the deletion of an image row by removing the item at the stored position from the edit
 * fragment's content adapter.
 */
package app.note.detail;

import android.content.DialogInterface;

public class ImageDeleteClickListener implements DialogInterface.OnClickListener {
    public final NoteImageActionListener listener;
    public final int position;

    public ImageDeleteClickListener(NoteImageActionListener noteImageActionListener, int position) {
        this.listener = noteImageActionListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The position is fixed at construction, so it names whatever row sits at that index when
        // the button is clicked.
        NoteEditFragment.getContentAdapter(this.listener.fragment).deleteItem(this.position);
    }
}
