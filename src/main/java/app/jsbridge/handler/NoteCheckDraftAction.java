/*
 * Tells the page whether drafts exist for a category. execute reads cateID from the JSON params,
 * asks NoteDraftManager for notes with status 5 under that id, and replies {"has_draft":1} or
 * {"has_draft":0}.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.note.forward.NoteDraftManager;
import app.readsubject.TargetNames;

import com.elnoren.mobile.note.Note;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断章节是否有笔记草稿
 */
@TargetNames(name = "CLIENT_NOTE_CHECK_DRAFT")
@NBSInstrumented
public class NoteCheckDraftAction extends BaseHandler {
    public NoteDraftManager noteManager;

    public NoteCheckDraftAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        // The manager instance is fetched once here and reused by each execute call.
        noteManager = NoteDraftManager.getInstance(activity);
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        JSONObject json;
        try {
            json = NBSJSONObjectInstrumentation.init(params);
            String cateId = json.optString("cateID");
            String chapterId = json.optString("chapterID");//章节id
            // A missing or blank cateID ends the call with no reply to the page.
            if (StringUtils3.isBlank(cateId)) {
                return;
            }
            List<Note> noteList = noteManager.getNotesByStatus(5, cateId);
            // A null list counts as no draft, the same as an empty one.
            boolean hasDraft = noteList != null && !noteList.isEmpty();
            String result = "{\"has_draft\":" + (hasDraft ? 1 : 0) + "}";
            replyToPage(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
