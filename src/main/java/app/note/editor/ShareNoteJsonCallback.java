/*
 * Handles a task result whose payload is a JSON string holding two embedded notebook JSON strings
 * under "notebook" and "readingNotebook". Both are parsed with the shared Gson from GsonHelper and
 * saved through NoteBookManager, but only the one from "notebook" is handed to
 * NoteLauncher.startNoteEditor. The editor is opened whenever the context's activity is alive and
 * the result is non-null, even if parsing failed or produced nothing.
 */
package app.note.editor;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import ui.popup.GsonHelper;

/**
 * 解析返回的 notebook 与 readingNotebook，保存后打开笔记编辑器
 */
@NBSInstrumented
public final class ShareNoteJsonCallback implements TaskCallback {

    public final Context context;
    public final Fragment fragment;
    public final ArrayList selectedItems;
    public final boolean allowEdit;
    public final boolean allowShare;
    public final boolean allowSave;
    public final boolean allowDelete;
    public final boolean showDraft;
    public final ArrayList attachments;
    public final boolean isPublic;
    public final int folderId;
    public final String groupId;
    public final PageMark pageMark;
    public final CBook book;

    public ShareNoteJsonCallback(Context context, Fragment fragment, ArrayList selectedItems, boolean allowEdit, boolean allowShare, boolean allowSave, boolean allowDelete, boolean showDraft, ArrayList attachments, boolean isPublic, int folderId, String groupId, PageMark pageMark, CBook book) {
        this.context = context;
        this.fragment = fragment;
        this.selectedItems = selectedItems;
        this.allowEdit = allowEdit;
        this.allowShare = allowShare;
        this.allowSave = allowSave;
        this.allowDelete = allowDelete;
        this.showDraft = showDraft;
        this.attachments = attachments;
        this.isPublic = isPublic;
        this.folderId = folderId;
        this.groupId = groupId;
        this.pageMark = pageMark;
        this.book = book;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        // Cleared before any early return so the loading state is reset on every path.
        NoteLauncher.setLoading(false);
        if (ImageLoader.isActivityDestroyed(context)) {
            return;
        }
        if (result == null) {
            return;
        }
        // A non-null result must be a TData, and on code 1 its data must be a String, or the casts
        // throw ClassCastException.
        TData data = (TData) result;
        NoteBook nb = null;
        if (data.getResult() == 1) {
            String notebookJson = (String) data.getData();
            if (!StringUtils3.isEmpty(notebookJson)) {
                try {
                    // Only this parse can raise JSONException; it is caught below, leaving nb
                    // null.
                    JSONObject jObj = NBSJSONObjectInstrumentation.init(notebookJson);
                    // optString returns an empty string for a missing key, which the isEmpty
                    // checks below treat as absent.
                    String notebook = jObj.optString("notebook");
                    String readingNotebook = jObj.optString("readingNotebook");
                    if (!StringUtils3.isEmpty(readingNotebook)) {
                        Gson gson = GsonHelper.getGson();
                        //经 NBS 插桩的解析调用
                        NoteBook rnb = !(gson instanceof Gson) ? gson.fromJson(readingNotebook, NoteBook.class)
                                : NBSGsonInstrumentation.fromJson(gson, readingNotebook, NoteBook.class);
                        // The reading notebook is saved locally but not passed to the editor.
                        if (rnb != null) {
                            NoteBookManager.getInstance(context).saveNoteBook(rnb);
                        }
                    }
                    // Parsed after the reading notebook, so when both are present the reading
                    // notebook is stored first.
                    if (!StringUtils3.isEmpty(notebook)) {
                        Gson gson = GsonHelper.getGson();
                        nb = !(gson instanceof Gson) ? gson.fromJson(notebook, NoteBook.class)
                                : NBSGsonInstrumentation.fromJson(gson, notebook, NoteBook.class);
                        if (nb != null) {
                            NoteBookManager.getInstance(context).saveNoteBook(nb);
                        }
                    }
                } catch (JSONException e) {
                    // The failure is only logged; execution continues and opens the editor with nb
                    // still null.
                    e.printStackTrace();
                }
            }
        }
        // Title and label are both passed as empty strings regardless of what was parsed.
        NoteLauncher.startNoteEditor(context, fragment, nb, "", selectedItems, allowEdit, allowShare,
                allowSave, allowDelete, showDraft, attachments, isPublic,
                folderId, "", groupId, pageMark, book);
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
