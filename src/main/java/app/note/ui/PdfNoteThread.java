/*
 * Named worker thread that updates the view's pending page while holding the lock on its
 * highlights object, so other code synchronized on that object waits.
 */
package app.note.ui;

import com.elnoren.reader.note.PdfNoteView;

public class PdfNoteThread extends Thread {
    public final PdfNoteView pdfNoteView;

    public PdfNoteThread(PdfNoteView pdfNoteView, String name) {
        super(name);
        this.pdfNoteView = pdfNoteView;
    }

    public void run() {
        super.run();
        synchronized (PdfNoteView.getHighlights(pdfNoteView))
        {
            PdfNoteView.updatePage(pdfNoteView, PdfNoteView.getPendingPage(pdfNoteView));
        }
    }
}
