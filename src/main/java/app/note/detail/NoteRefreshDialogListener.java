/*
 * Dialog button handler that deletes the batch edit fragment's selected items, whichever button
 * index was pressed.
 */
package app.note.detail;

import android.content.DialogInterface;

public class NoteRefreshDialogListener implements DialogInterface.OnClickListener {
  public final NoteBatchEditFragment owner;

  public NoteRefreshDialogListener(NoteBatchEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    NoteBatchEditFragment.callDeleteSelectedItems(owner);
  }
}
