/*
 * Merges a user's note list from the server with notes held locally and hands the merged list to
 * the listener. In load mode 0 without cacheLocally, local notes whose statu is not 2 are gathered
 * and each one's html file is queued for upload, then notes from listNotesWithAudio are added, a
 * non-zero status becoming 5. Server notes matching a gathered id are replaced by the local copy;
 * the remaining local notes go to the front. Unless cacheLocally is set, the merged list is saved
 * through NoteDataManager.saveSyncedNotes.
 */
package app.courses.net.callbacks;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.core.xutils.ex.DbException;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.json.JsonUtils;
import app.ui.listener.ResultCallback;
import app.storage.recording.StoragePaths;

public class NoteSyncCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;
    public final int loadMode;
    public final boolean cacheLocally;
    public final String userId;
    public final ResultCallback listener;

    public NoteSyncCallback(NoteDataManager repo, int mode, boolean cached, String uid, ResultCallback callback) {
        this.repository = repo;
        this.loadMode = mode;
        this.cacheLocally = cached;
        this.userId = uid;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JsonUtils.parseObject(result);
        if (json.getBoolean("statu")) {
            String jsonString = json.getJSONArray("data").toJSONString();
            List<NoteInfo> list = JsonUtils.parseArray(jsonString, NoteInfo.class);
            //没有包含到server数据库中的未上传笔记
            Map<String, NoteInfo> localNotes = new HashMap<>();
            if (loadMode == 0) {
                try {
                    if (!cacheLocally) {
                        List<NoteInfo> localUnsyncedNotes = NoteDataManager.getDb(repository).select(NoteInfo.class)
                                .where("userId", "=", userId)
                                .and("statu", "!=", "2")
                                .orderBy("updateTime", true)
                                .orderBy("createTime", true)
                                .findAll();
                        if (localUnsyncedNotes != null && localUnsyncedNotes.size() > 0) {
                            //未同步的笔记
                            for (NoteInfo info : localUnsyncedNotes) {
                                localNotes.put(info.getNoteId(), info);
                                // The null is cast to pick the ResultCallback overload of
                                // uploadFile; the upload's result is not reported back.
                                repository.uploadFile(StoragePaths.buildPath(info.getNoteId(), "html"), (ResultCallback) null);
                            }
                        }
                        List<NoteInfo> noteInfos = repository.listNotesWithAudio(userId);
                        if (noteInfos != null && noteInfos.size() > 0) {
                            for (NoteInfo info : noteInfos) {
                                if (info.getStatu() != 0)
                                    info.setStatu(5);
                                localNotes.put(info.getNoteId(), info);
                            }
                        }
                    }
                } catch (DbException e) {
                    // A database error only prints its trace; the merge goes on with whatever
                    // local notes were gathered before it.
                    e.printStackTrace();
                }
            }
            //处理同步笔记
            for (int i = 0; i < list.size(); i++) {
                NoteInfo info = list.get(i);
                info.setStatu(2);
                if (localNotes.containsKey(info.getNoteId())) {
                    // The local copy wins over the server copy; its map entry is then set to null
                    // so the front-insert loop skips it.
                    list.set(i, localNotes.get(info.getNoteId()));
                    //已合并，避免重复添加
                    localNotes.put(info.getNoteId(), null);
                } else {
                    if (NoteDataManager.checkAudioTask(repository, info.getNoteId()) && info.getStatu() != 0)
                        info.setStatu(5);
                    list.set(i, info);
                }
            }
            //将本地没有同步的笔记添加到首条，进行展示
            for (String key : localNotes.keySet()) {
                if (localNotes.get(key) != null) {
                    // Each insert at index 0 goes ahead of earlier ones, and HashMap order is not
                    // defined, so local-only notes appear in no fixed order. Example: server [A,B]
                    // plus local-only X gives [X,A,B].
                    list.add(0, localNotes.get(key));
                }
            }
            listener.onSuccess(list);
            if (!cacheLocally) {
                NoteDataManager.saveSyncedNotes(repository, list);
            }
        } else
            listener.onError(json.getString("msg"));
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
