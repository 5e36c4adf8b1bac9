/*
 * Touch gesture callback driving note editing in a NoteView. Its state (selected note, candidate
 * note being drawn, moved flag, stored down point) lives in the view and is reached through static
 * accessors. onDown chooses between dragging the selected note, when the touch hits it, and
 * starting fresh; onScroll then translates the selected note or reshapes the candidate,
 * onTouchMove creates and extends candidates, and onTouchUp ends a drag or commits the candidate.
 * onSingleTapUp places or dismisses sticky notes. The stored down point is kept in content
 * coordinates and advances after each reshape.
 */
package app.note.ui2;

import android.view.MotionEvent;

import app.note.core.GestureHost;
import app.note.shape.NoteShape;
import app.note.shape.StickyNote;
import com.elnoren.reader.pdz.note.NoteView;

public class NoteGestureListener extends GestureHost.GestureCallback {
    public final NoteView noteView;

    public NoteGestureListener(NoteView noteView) {
        this.noteView = noteView;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // A finished drag clears drag mode, shows the menu again and reports the selected note for
        // its settings.
        if (NoteView.isMoved(noteView)) {
            NoteView.setMoved(noteView, false);
            NoteView.notifyMenuOf(noteView);
            noteView.onNoteSetting(NoteView.getSelectedNote(noteView));
            return;
        }
        // Otherwise the stroke is committed: a last reshape up to the lift point in content
        // coordinates, a redraw, the selection callback, and then the candidate is cleared so the
        // next move starts a new one.
        if (NoteView.getCandidateNote(noteView) != null) {
            NoteView.getCandidateNote(noteView).reshape(NoteView.getDownX(noteView), NoteView.getDownY(noteView)
                    , noteView.toContentX(event.getX()), noteView.toContentY(event.getY()));
            NoteView.getCandidateNote(noteView).refresh();
            noteView.onNoteSelected(NoteView.getCandidateNote(noteView));
            NoteView.setCandidateNote(noteView, null);
        }
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // While dragging a selected note, moves are left to onScroll and draw nothing.
        if (NoteView.isMoved(noteView)) {
            return;
        }
        // For every pen except sticky notes, the first move event of a stroke creates a new
        // candidate and adds it to the view; a sticky note still pending from a tap is replaced.
        if (NoteView.getConfig(noteView).penShape != NotePen.SHAPE_2 && (NoteView.getCandidateNote(noteView) == null
                || NoteView.getCandidateNote(noteView) instanceof StickyNote)) {
            NotePen penSettings = NoteView.getConfig(noteView).createTextPaint();
            NoteView.setCandidateNote(noteView, ShapeFactory.createShape(penSettings));
            NoteView.getCandidateNote(noteView).setStyle(penSettings);
            // The style's shapeCode is what serves as the stroke size here.
            NoteView.getCandidateNote(noteView).setSize(NoteView.getConfig(noteView).getShapeCode());
            NoteView.getCandidateNote(noteView).setColor(NoteView.getConfig(noteView).createColor());
            NoteView.getCandidateNote(noteView).begin(noteView.toContentX(event.getX()), noteView.toContentY(event.getY()));
            NoteView.addNoteTo(noteView, NoteView.getCandidateNote(noteView));
        }

        // Each move sets the candidate's end to the current point and advances the stored down
        // point to it.
        if (NoteView.getCandidateNote(noteView) != null) {
            NoteView.getCandidateNote(noteView).finish(noteView.toContentX(event.getX()), noteView.toContentY(event.getY()));
            NoteView.setDownX(noteView, noteView.toContentX(event.getX()));
            NoteView.setDownY(noteView, noteView.toContentY(event.getY()));
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // A touch inside the selected note enters drag mode and keeps the selection. A touch
        // outside deselects it, redraws it, clears drag mode and hides the menu.
        if (NoteView.getSelectedNote(noteView) != null) {
            if (NoteView.getSelectedNote(noteView).hitTest(noteView.toContentX(event.getX()), noteView.toContentY(event.getY()))) {
                NoteView.setMoved(noteView, true);
                return false;
            }
            NoteView.getSelectedNote(noteView).setSelected(false);
            NoteView.getSelectedNote(noteView).refresh();
            NoteView.setMoved(noteView, false);
            NoteView.dismissMenuOf(noteView);
        }
        // Skipped only when a drag starts, so later reshapes begin from this point.
        NoteView.setDownX(noteView, noteView.toContentX(event.getX()));
        NoteView.setDownY(noteView, noteView.toContentY(event.getY()));
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        if (NoteView.isMoved(noteView)) {
            NoteView.dismissMenuOf(noteView);
            // The negated distances are divided by zoom and multiplied by baseZoom, which scales
            // them by the inverse of ScaleInfo's ratio. Example: distanceX -30 with zoom 2 and
            // baseZoom 1 translates the note by +15.
            NoteView.getSelectedNote(noteView).translate(-distanceX / NoteView.getTransform(noteView).zoom * NoteView.getTransform(noteView).baseZoom
                    , -distanceY / NoteView.getTransform(noteView).zoom * NoteView.getTransform(noteView).baseZoom);
            NoteView.getSelectedNote(noteView).invalidateView();
            return true;
        }
        // Each reshape spans only from the last stored point to the newest event, and the stored
        // point then advances to that event.
        if (NoteView.getCandidateNote(noteView) != null) {
            NoteView.getCandidateNote(noteView).reshape(NoteView.getDownX(noteView), NoteView.getDownY(noteView)
                    , noteView.toContentX(event2.getX()), noteView.toContentY(event2.getY()));
            NoteView.setDownX(noteView, noteView.toContentX(event2.getX()));
            NoteView.setDownY(noteView, noteView.toContentY(event2.getY()));
            NoteView.getCandidateNote(noteView).refresh();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Taps that the view consumes itself end here, before any note logic runs.
        if (NoteView.handleTouch(noteView, event)) {
            return true;
        }
        if (NoteView.getConfig(noteView).penShape == NotePen.SHAPE_2) {
            // With the sticky pen, a tap while a sticky note is pending or selected only dismisses
            // it: the menu hides, the candidate clears, and the code below drops the selection.
            if ((NoteView.getCandidateNote(noteView) instanceof StickyNote) || (NoteView.getSelectedNote(noteView) instanceof StickyNote)) {
                NoteView.dismissMenuOf(noteView);
                NoteView.setCandidateNote(noteView, null);
            } else {
                // Otherwise a sticky note is placed at the tap with the tag icon, made the
                // selected note with drag mode set, added to the view, announced through
                // onNoteSelected, and the menu is shown.
                NotePen penSettings = NoteView.getConfig(noteView).createTextPaint();
                NoteView.setCandidateNote(noteView, ShapeFactory.createShape(penSettings));
                NoteView.getCandidateNote(noteView).setStyle(penSettings);
                NoteView.getCandidateNote(noteView).setBitmap(NoteView.getTagIcon(noteView));
                NoteView.getCandidateNote(noteView).begin(noteView.toContentX(event.getX()), noteView.toContentY(event.getY()));
                NoteView.setSelectedNote(noteView, NoteView.getCandidateNote(noteView));
                NoteView.setMoved(noteView, true);
                NoteView.addNoteTo(noteView, NoteView.getCandidateNote(noteView));
                noteView.onNoteSelected(NoteView.getCandidateNote(noteView));
                NoteView.notifyMenuOf(noteView);
                return true;
            }
        }
        // Any other tap clears the selection and drag mode.
        NoteView.setSelectedNote(noteView, (NoteShape) null);
        NoteView.setMoved(noteView, false);
        return true;
    }
}
