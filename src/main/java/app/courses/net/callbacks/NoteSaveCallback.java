/*
 * Completes a note save: on a true statu flag it builds a NoteInfo from the server's data, sets
 * statu 2 and synced, restores the local note id, passes it to the listener and then hands it to
 * NoteDataManager.markSynced with the stored course id.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.entity.NoteInfo;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;

public class NoteSaveCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;
    public final ResultCallback listener;
    /**
     * Id of the note on this device; it replaces whatever id the server returned.
     */
    public final String noteId;
    public final String courseId;

    public NoteSaveCallback(NoteDataManager repo, String localNoteId, ResultCallback callback, String cId) {
        this.repository = repo;
        this.noteId = localNoteId;
        this.listener = callback;
        this.courseId = cId;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        if (json.getBoolean("statu")) {
            String jsonString = json.getJSONObject("data").toJSONString();
            NoteInfo noteInfo = JsonUtils.parseObject(jsonString, NoteInfo.class);
            noteInfo.setStatu(2);
            noteInfo.setSynced(true);
            noteInfo.setNoteId(noteId);
            listener.onSuccess(noteInfo);
            // Runs after the listener, so the listener sees the note before markSynced is called.
            NoteDataManager.markSynced(repository, noteInfo, courseId);
        } else {
            listener.onError(json.getString("msg"));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onError(ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
