/*
 * Dialog button handler that deletes the sort fragment's selected items, whichever button
 * triggered it, since the button index is ignored.
 */
package app.note.detail;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final NoteSortFragment outer;

    public DialogConfirmListener(NoteSortFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteSortFragment.deleteSelected(outer);
    }
}
