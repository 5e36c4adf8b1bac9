/*
 * Dialog button handler that deletes the PDF note view's currently selected note; the clicked
 * button index is ignored.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.PdfNoteView;

public class PdfNoteRefreshListener implements DialogInterface.OnClickListener {
    public final PdfNoteView pdfNoteView;

    public PdfNoteRefreshListener(PdfNoteView pdfNoteView) {
        this.pdfNoteView = pdfNoteView;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        PdfNoteView.deleteSelectedNote(pdfNoteView);
    }
}
