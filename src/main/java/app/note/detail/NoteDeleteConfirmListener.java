/*
 * Dialog button handler that deletes the captured note info through the dynamic fragment. The
 * pressed button index is not checked, so any attached button deletes.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.note.NoteInfo;

public class NoteDeleteConfirmListener implements DialogInterface.OnClickListener {
  public final DynamicFragment owner;
  public final NoteInfo note;

  public NoteDeleteConfirmListener(DynamicFragment owner, NoteInfo note) {
    this.owner = owner;
    this.note = note;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    DynamicFragment.deleteNoteInfo(owner, note);
  }
}
