/*
 * Opens a fixed note folder chosen by the page. execute reads a numeric "type", and loadNoteFolder
 * builds the folder URL and runs an ApiLoaderTask whose NoteFolderCallback finishes the work. The
 * loading flag is shared with that callback, which resets it, so one request runs at a time. The
 * static helpers give the callback access to the flag, the note store and openShareNoteList, which
 * launches ShareNoteListActivity with the loaded NoteBook.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.api.urls.ApiUrls;
import app.common.task.ApiLoaderTask;
import app.common.util.StringUtils3;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 笔记夹、简历夹、作品夹
 *
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_OPEN_NOTE_FOLDER_BYTYPE")
public class NoteFolderHandler extends BaseHandler {

    /**
     * Note store obtained once in the constructor; NoteFolderCallback saves loaded books into it.
     */
    public NoteBookManager noteDbHelper;
    // 正在加载数据
    public boolean loading;
    public ApiLoaderTask<NoteBook> noteLoader;

    public NoteFolderHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        noteDbHelper = NoteBookManager.getInstance(activity);
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(NoteFolderHandler handler, boolean loading) {
        handler.loading = loading;
        return loading;
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            int type = obj.optInt("type");
            // optInt gives 0 when "type" is missing or not numeric, so such payloads are dropped.
            if (type == 0)
                return;
            loadNoteFolder(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static NoteBookManager getNoteDb(NoteFolderHandler handler) {
        return handler.noteDbHelper;
    }

    public static void shareNote(NoteFolderHandler handler, NoteBook noteBook) {
        handler.openShareNoteList(noteBook);
    }

    private void loadNoteFolder(final int folderType) {
        // A request made while another is in flight is ignored, not queued.
        if (loading) {
            return;
        }
        // 3-简历 4-作品
        String url = ApiUrls.fixedNotebookUrl(folderType + "", null);
        // Set before the task starts and cleared in NoteFolderCallback.onPostExecute.
        loading = true;
        // The callback keeps the folder type so it can choose which preference key receives the
        // loaded book's cid.
        noteLoader = new ApiLoaderTask<>(activity, url, NoteBook.class,
                new NoteFolderCallback(this, folderType));
        noteLoader.execute(url);
    }

    private void openShareNoteList(NoteBook noteBook) {
        Intent intent = new Intent(activity, ShareNoteListActivity.class);
        intent.putExtra("noteBook", noteBook);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code32);
        activity.startActivity(intent);
    }
}
