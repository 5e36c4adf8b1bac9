/*
 * Opens the shared-note list for one notebook. execute reads noteBookCid and noteBookName from the
 * page's JSON and starts ShareNoteListActivity with both as extras. Only the cid is required.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开笔记文件夹
 * 功能：
 * 接收前端传入的笔记本 CID 和名称，打开笔记列表页面
 * 参数说明：
 * noteBookCid (必需): 笔记本 CID
 * noteBookName: 笔记本名称
 */
@TargetNames(name = "CLIENT_OPEN_NOTE_FOLDER")
public class OpenNoteFolderExecutor extends BaseHandler {


    public OpenNoteFolderExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
    }

    private void openNoteFolder(String noteBookCid, String noteBookName) {
        Intent intent = new Intent(activity, ShareNoteListActivity.class);
        intent.putExtra("noteBookCid", noteBookCid);
        intent.putExtra("noteBookName", noteBookName);
        activity.startActivity(intent);
    }

    @Override
    public void execute(String data) {
        // Blank input returns before parsing; malformed JSON is printed and nothing opens.
        if (StringUtils3.isBlank(data)) {
            return;
        }
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(data);
            String noteBookCid = obj.optString("noteBookCid");
            String noteBookName = obj.optString("noteBookName");

            // optString gives "" for a missing cid, so that case stops here; a missing name is
            // still passed, as "".
            if (StringUtils3.isEmpty(noteBookCid)) {
                return;
            }

            openNoteFolder(noteBookCid, noteBookName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
