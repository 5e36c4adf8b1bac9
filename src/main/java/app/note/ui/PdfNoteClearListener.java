/*
 * Dialog button handler that clears the PDF note view's selected XML element by setting it to
 * null. It then posts an invalidate so the view redraws.
 */
package app.note.ui;

import android.content.DialogInterface;

import com.elnoren.reader.note.PdfNoteView;

import org.w3c.dom.Element;

public class PdfNoteClearListener implements DialogInterface.OnClickListener {
    public final PdfNoteView pdfNoteView;

    public PdfNoteClearListener(PdfNoteView pdfNoteView) {
        this.pdfNoteView = pdfNoteView;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        PdfNoteView.setSelectedXml(pdfNoteView, (Element)null);
        pdfNoteView.postInvalidate();
    }
}
