package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.PdfNoteView;

/**
 * Handles the choice in the dialog listing stored note names. items must be the same array given
 * to setItems, so indices match.
 */
public class SearchResultClickListener implements DialogInterface.OnClickListener
{
  public final ShowSearchDialogListener owner;
  public final String[] items;

  public SearchResultClickListener(ShowSearchDialogListener paramShowSearchDialogListener, String[] paramArrayOfString) { this.owner = paramShowSearchDialogListener;
    this.items = paramArrayOfString; }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    String str = this.items[paramInt].toString();
    PdfNoteView.searchSelectedTextLink(this.owner.noteView, str);
    // The menu is dismissed only after the search is started.
    PdfNoteView.dismissMenu(this.owner.noteView);
  }
}
