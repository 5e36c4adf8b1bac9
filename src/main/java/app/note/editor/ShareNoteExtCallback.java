/*
 * Opens the note editor once the notebook request task finishes, carrying a source name, URL and
 * type along with the editor settings. onPostExecute clears NoteLauncher's loading flag and stops
 * if the context's activity is destroyed or there is no result. Otherwise it saves a NoteBook
 * returned with result code 1 and opens the editor with it. The constructor only copies its
 * arguments into final fields that onPostExecute reads.
 */
package app.note.editor;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;
import com.fanzhou.to.TData;

import java.util.ArrayList;

/**
 * 收到笔记本请求结果后打开笔记编辑器
 */
public final class ShareNoteExtCallback implements TaskCallback {

    public final Context context;
    public final int requestType;
    public final Fragment fragment;
    public final String title;
    public final ArrayList attachments;
    public final boolean allowEdit;
    public final boolean allowShare;
    public final boolean allowSave;
    public final boolean allowDelete;
    public final boolean showDraft;
    public final ArrayList selectedItems;
    public final boolean isPublic;
    public final int folderId;
    public final String groupId;
    public final PageMark pageMark;
    public final CBook book;
    /**
     * sourceName, sourceUrl and sourceType are forwarded unchanged as the last three editor
     * arguments.
     */
    public final String sourceName;
    public final String sourceUrl;
    public final int sourceType;

    public ShareNoteExtCallback(Context context, int requestType, Fragment fragment, String title, ArrayList attachments, boolean allowEdit, boolean allowShare, boolean allowSave,
                         boolean allowDelete, boolean showDraft, ArrayList selectedItems, boolean isPublic,
                         int folderId, String groupId, PageMark pageMark, CBook book,
                         String sourceName, String sourceUrl, int sourceType) {
        this.context = context;
        this.requestType = requestType;
        this.fragment = fragment;
        this.title = title;
        this.attachments = attachments;
        this.allowEdit = allowEdit;
        this.allowShare = allowShare;
        this.allowSave = allowSave;
        this.allowDelete = allowDelete;
        this.showDraft = showDraft;
        this.selectedItems = selectedItems;
        this.isPublic = isPublic;
        this.folderId = folderId;
        this.groupId = groupId;
        this.pageMark = pageMark;
        this.book = book;
        this.sourceName = sourceName;
        this.sourceUrl = sourceUrl;
        this.sourceType = sourceType;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        // Reset first so the loading state is cleared on every path, including the early returns.
        NoteLauncher.setLoading(false);
        if (ImageLoader.isActivityDestroyed(context)) {
            return;
        }
        // No result means no editor is opened; otherwise the result must be a TData, or the cast
        // fails.
        if (result == null) {
            return;
        }
        TData data = (TData) result;
        NoteBook nb = null;
        // Any code other than 1, or a null payload, leaves nb null; nothing is saved, yet the
        // editor still opens.
        if (data.getResult() == 1) {
            nb = (NoteBook) data.getData();
            if (nb != null) {
                NoteBookManager.getInstance(context).saveNoteBook(nb);
            }
        }
        // requestType 8 passes the attach_note string as the label argument; all other request
        // types pass an empty string, and the remaining arguments are identical.
        if (requestType == 8) {
            NoteLauncher.startNoteEditor(context, fragment, nb, title, attachments, allowEdit, allowShare,
                    allowSave, allowDelete, showDraft, selectedItems, isPublic,
                    folderId, context.getString(R.string.attach_note), groupId, pageMark, book, sourceName, sourceUrl, sourceType);
        } else {
            NoteLauncher.startNoteEditor(context, fragment, nb, title, attachments, allowEdit, allowShare,
                    allowSave, allowDelete, showDraft, selectedItems, isPublic,
                    folderId, "", groupId, pageMark, book, sourceName, sourceUrl, sourceType);
        }
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
