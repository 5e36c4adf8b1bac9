/*
 * Receives the result of NoteFolderHandler's folder request. When the load finishes it clears the
 * owner's loading flag and saves a successfully returned NoteBook to the owner's note store. For
 * folder types 3 and 4 it records the book's cid in preferences, then opens the share list for the
 * book. Nothing happens if the owner's activity is already destroyed.
 */
package app.jsbridge.handler;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.attachment.media.PreferenceUtils;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

public class NoteFolderCallback implements TaskCallback {

    public final NoteFolderHandler owner;
    public final int folderType;

    public NoteFolderCallback(NoteFolderHandler owner, int folderType) {
        this.owner = owner;
        this.folderType = folderType;
    }

    @Override
    public void onPostExecute(Object result) {
        // Returning here also skips clearing loading, so the owner stays marked as loading.
        if (ImageLoader.isDestroyed(owner.activity)) {
            return;
        }
        NoteFolderHandler.setLoading(owner, false);
        if (result == null) {
            return;
        }
        TData<NoteBook> noteTData = (TData<NoteBook>) result;
        // Only a result code of 1 counts as success; any other code just ends the load.
        if (noteTData.getResult() == 1) {
            NoteBook resumeBook = noteTData.getData();
            if (resumeBook == null) {
                return;
            }
            NoteFolderHandler.getNoteDb(owner).saveNoteBook(resumeBook);
            // Types 3 and 4 are the resume and works folders per the handler's comment; other
            // types store no cid.
            if (folderType == 3) {
                PreferenceUtils.putString(owner.activity, "MY_RESUME_CID", resumeBook.getCid());
            } else if (folderType == 4) {
                PreferenceUtils.putString(owner.activity, "MY_WORKS_CID", resumeBook.getCid());
            }
            // 跳转
            NoteFolderHandler.shareNote(owner, resumeBook);
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object info) {
    }
}
