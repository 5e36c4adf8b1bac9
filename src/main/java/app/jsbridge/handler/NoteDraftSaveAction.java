/*
 * Offers to save an existing note draft before the page's action continues. execute records
 * urlType and relateId. When the type is 3 and drafts exist for that id, shouldHandle shows a save
 * dialog for the first draft and returns false instead of deferring to the base class. saveNote
 * stores the draft as a new note and starts a cloud sync. Static accessors expose the manager,
 * saveNote and the two fields to other classes.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.view.Gravity;

import app.common.task.TaskCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.StringUtils3;
import app.note.detail.NoteMenuPopup;
import app.note.forward.NoteDraftManager;
import app.note.video.CloudNoteManager;
import app.readsubject.TargetNames;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存笔记草稿到本地数据库
 */
@TargetNames(name = "CLIENT_CHECK_URL_TYPE")
@NBSInstrumented
public class NoteDraftSaveAction extends BaseHandler {
    public int actionType;
    public NoteMenuPopup noteSaveDialog;
    public NoteDraftManager noteManager;
    /**
     * Starts empty, so shouldHandle skips the draft check until execute has stored an id.
     */
    public String relateId = "";//笔记草稿箱需要的资源id

    public NoteDraftSaveAction(Activity context, WebClient webClient) {
        super(context, webClient);
        noteManager = NoteDraftManager.getInstance(context);
    }

    @Override
    public boolean shouldHandle() {
        // Both conditions must hold; other types, or a blank id, go straight to the base
        // behaviour.
        if (actionType == 3 && !StringUtils3.isBlank(relateId)) {
            List<Note> notesList = noteManager.getNotesByStatus(5, relateId);
            if (notesList != null && !notesList.isEmpty()) {//有该资源的草稿时  显示保存对话框
                showSaveDialog(notesList.get(0));
                return false;
            }
        }
        return super.shouldHandle();
    }

    @Override
    public void execute(String webParams) {
        if (StringUtils3.isEmpty(webParams)) {
            return;
        }
        JSONObject json;
        try {
            json = NBSJSONObjectInstrumentation.init(webParams);
            // optInt gives 0 when urlType is missing; a parse failure leaves both fields as they
            // were from the previous call.
            actionType = json.optInt("urlType");
            relateId = json.optString("relateId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //显示保存对话框
    private void showSaveDialog(final Note note) {
        // The popup is built once and reused; only its listener is replaced each time, so the
        // callback holds the current note.
        if (noteSaveDialog == null) {
            noteSaveDialog = new NoteMenuPopup(activity);
            noteSaveDialog.setTipText("是否保存读书笔记？");
            noteSaveDialog.setActionTwoText(activity.getString(R.string.note_Save));
        }
        noteSaveDialog.setListener(new NoteOperationCallback(this, note));
        // Shown at the bottom of the handler's inherited view.
        noteSaveDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public static NoteDraftManager getNoteManager(NoteDraftSaveAction action) {
        return action.noteManager;
    }

    public static void saveNoteFor(NoteDraftSaveAction action, Note note) {
        action.saveNote(note);
    }

    public static void setActionType(NoteDraftSaveAction action, int actionType) {
        action.actionType = actionType;
    }

    public static void setRelateId(NoteDraftSaveAction action, String relateId) {
        action.relateId = relateId;
    }

    //保存草稿
    private void saveNote(Note note) {
        // The old draft entry is removed first. The note then gets a fresh random cid and edit
        // status 3 before it is saved again, and the sync is keyed by that new cid with no
        // callback.
        noteManager.deleteNote(note);
        note.setCid(UUID.randomUUID().toString());
        note.setEditStatus(3);
        noteManager.saveNote(note);
        CloudNoteManager.getInstance(activity).syncNote(note.getCid(), (TaskCallback) null);
    }

}
