/*
 * Base listener for note lists and note content. Every callback is an empty default, so subclasses
 * override only the events they need. The boolean queries return false unless overridden, so by
 * default text clicks return false, content is not editable, and images cannot be removed or
 * moved.
 */
package app.note;

import android.view.View;

import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.NoteText;

public class NoteActionListener {

    public void onImageClick(NoteImage image, int index) {
    }

    /**
     * Returns false unless overridden, as every boolean query here does.
     */
    public boolean onTextClick(NoteText text, int index) {
        return false;
    }

    public void onTextLongClick(NoteText text, int index) {
    }

    public void onTextChanged(String oldText, String newText) {
    }

    public void onImageLongClick(NoteImage image, int index) {
    }

    public void onIndexSelected(int index) {
    }

    public void onNoteSelected(NoteInfo note) {
    }

    /**
     * The only callback that also receives the clicked view.
     */
    public void onNoteViewClick(NoteInfo note, View item) {
    }

    public void onNoteLongClick(NoteInfo note) {
    }

    public void onReset() {
    }

    public void onRefresh() {
    }

    public void onNoteMarked(NoteInfo note) {
    }

    public void onNoteRemoved(NoteInfo note) {
    }

    public boolean canRemoveImage(NoteImage image, int index) {
        return false;
    }

    public void onNoteMoved(NoteInfo note) {
    }

    public boolean canMoveImage(NoteImage image, int index) {
        return false;
    }

    public void onNoteShared(NoteInfo note) {
    }

    public void onNoteCollected(NoteInfo note) {
    }

    public void onNoteDeleted(NoteInfo note) {
    }

    public boolean isEditable() {
        return false;
    }

    public void onNoteTop(NoteInfo note) {
    }

    public void onNotePrivate(NoteInfo note) {
    }

    public void onNoteCopied(NoteInfo note) {
    }

    public void onNoteExported(NoteInfo note) {
    }

}
