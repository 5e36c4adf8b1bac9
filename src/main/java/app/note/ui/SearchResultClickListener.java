/*
 * Runs the selected-text link search for the name picked from the dialog, then closes the note
 * view's menu.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.PdfNoteView;

public class SearchResultClickListener implements DialogInterface.OnClickListener
{
  public final ShowSearchDialogListener owner;
  public final String[] items;

  public SearchResultClickListener(ShowSearchDialogListener owner, String[] items) { this.owner = owner;
    this.items = items; }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // items is the same array the dialog shows, so which indexes the clicked name directly.
    String name = this.items[which].toString();
    PdfNoteView.searchSelectedTextLink(this.owner.noteView, name);
    PdfNoteView.dismissMenu(this.owner.noteView);
  }
}
