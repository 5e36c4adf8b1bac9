/*
 * Base listener for dynamic data lists and their note content. Every callback has an empty
 * default, so a subclass overrides only the events it handles. The boolean queries all return
 * false by default, so a plain instance reports the content as not editable and images as neither
 * removable nor movable.
 */
package app.note;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.NoteText;

public class DynamicDataActionListener {

    public void onImageClick(NoteImage image, int index) {
    }

    /**
     * Returns false unless overridden, like every boolean query in this class.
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

    /**
     * Unlike onImageLongClick, this long-press callback returns a value, which is false unless
     * overridden.
     */
    public boolean onImageLongPress(NoteImage image, int index) {
        return false;
    }

    public void onIndexSelected(int index) {
    }

    public void onNoteSelected(NoteInfo note) {
    }

    /**
     * The only callback that also receives the clicked View; the other item callbacks get the
     * DynamicDataInfo alone.
     */
    public void onItemViewClick(DynamicDataInfo item, View view) {
    }

    public void onItemSelected(DynamicDataInfo item) {
    }

    public void onItemLongClick(DynamicDataInfo item) {
    }

    public void onNoteLongClick(NoteInfo note) {
    }

    public void onReset() {
    }

    public void onRefresh() {
    }

    public void onItemExported(DynamicDataInfo info) {
    }

    public void onItemRemoved(DynamicDataInfo info) {
    }

    public boolean canRemoveImage(NoteImage image, int index) {
        return false;
    }

    public void onItemMoved(DynamicDataInfo info) {
    }

    public boolean canMoveImage(NoteImage image, int index) {
        return false;
    }

    public void onItemShared(DynamicDataInfo info) {
    }

    public void onItemCollected(DynamicDataInfo info) {
    }

    public void onItemDeleted(DynamicDataInfo info) {
    }

    /**
     * Default false; a subclass must override this to report the content as editable.
     */
    public boolean isEditable() {
        return false;
    }

    public void onItemTop(DynamicDataInfo info) {
    }

    public void onItemPrivate(DynamicDataInfo info) {
    }

    public void onItemCopied(DynamicDataInfo info) {
    }

}
