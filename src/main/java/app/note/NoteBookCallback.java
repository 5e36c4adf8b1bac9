/*
 * Callback interface that receives a NoteBook after it has been updated.
 */
package app.note;

import com.elnoren.mobile.note.NoteBook;

/**
 * 笔记本回调
 */
public interface NoteBookCallback {

    void onNoteBookUpdated(NoteBook noteBook);
}
