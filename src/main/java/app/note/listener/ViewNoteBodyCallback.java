/*
 * Adapts note-content callbacks to a ViewNoteBody. Clicks become item clicks on the body, and long
 * presses, edit checks and remove or move checks run the body's long-click handling. Image long
 * presses go to the body's image handler.
 */
package app.note.listener;

import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteText;
import com.elnoren.mobile.note.widget.ViewNoteBody;

import app.note.DynamicDataActionListener;

public class ViewNoteBodyCallback extends DynamicDataActionListener {

    private final ViewNoteBody noteBody;

    public ViewNoteBodyCallback(ViewNoteBody noteBody) {
        this.noteBody = noteBody;
    }

    /**
     * Image positions are shifted by one: an image reported at position 3 becomes item click 4.
     */
    @Override
    public void onImageClick(NoteImage image, int position) {
        noteBody.onItemClick((position + 1));
    }

    @Override
    public void onTextLongClick(NoteText text, int position) {
        ViewNoteBody.handleLongClick(noteBody);
    }

    /**
     * Runs the long-click handling and then always allows the removal.
     */
    @Override
    public boolean canRemoveImage(NoteImage image, int position) {
        ViewNoteBody.handleLongClick(noteBody);
        return true;
    }

    /**
     * Runs the long-click handling and then always allows the move.
     */
    @Override
    public boolean canMoveImage(NoteImage image, int position) {
        ViewNoteBody.handleLongClick(noteBody);
        return true;
    }

    @Override
    public boolean onTextClick(NoteText text, int position) {
        noteBody.onItemClick(position);
        return true;
    }

    /**
     * Each check for editability also runs the long-click handling, and the answer is always true.
     */
    @Override
    public boolean isEditable() {
        ViewNoteBody.handleLongClick(noteBody);
        return true;
    }

    @Override
    public void onImageLongClick(NoteImage image, int position) {
        noteBody.imageHandler.handleImage(position/2, image);
    }
}
