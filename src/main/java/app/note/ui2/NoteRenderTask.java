/*
 * Rebuilds a NoteView's children from a list of shapes. It clears the view, then for each shape
 * sets the tag icon, rebuilds its path from the stored points, wraps it in a new NoteSubView with
 * the view's transform and click handling, and adds that sub view.
 */
package app.note.ui2;

import app.note.shape.NoteShape;

import com.elnoren.reader.pdz.note.NoteView;
import com.elnoren.reader.pdz.note.widget.NoteSubView;

import java.util.List;

public class NoteRenderTask implements Runnable {
    public final NoteView noteView;
    public final List shapes;

    public NoteRenderTask(NoteView noteView, List shapes) {
        this.noteView = noteView;
        this.shapes = shapes;
    }


    @Override
    public void run() {
        noteView.reset();
        // The raw list is cast without a check, so any element that is not a NoteShape throws
        // here.
        for (NoteShape noteShape : (List<NoteShape>) shapes) {
            // Every shape is given the icon, but the base setBitmap ignores it; only StickyNote
            // keeps it.
            noteShape.setBitmap(NoteView.getTagIcon(noteView));
            noteShape.setPath(noteShape.createPath());
            NoteSubView noteView1 = new NoteSubView(noteView.getContext()).setScaleInfo(NoteView.getTransform(noteView)).setNote(noteShape).apply();
            noteShape.setSubView(noteView1);
            NoteView.bindNoteClick(noteView, noteView1);
            noteView.addView(noteView1);
        }
    }
}
