/*
 * Loads a note whose JSON content holds an audio path and a timeline of items, and links that
 * timeline to a player service and an audio caching service. hasLocalRecord parses the content and
 * rebuilds noteItems through loadItems and insertDividers. It also works out the local audio path
 * in noteContent. openNote then either reports success or binds the caching service, and
 * bindRecorder binds the player, whose connection starts playing noteContent. loadPage moves the
 * playing marker and seeks the player to the chosen item. noteItems, noteObjects, noteContent,
 * noteTitle, playingIndex, autoPlay and noteType are not declared here, so they come from
 * NotePresenter, and hasLocalRecord must run before the list or the path is read.
 */
package app.recorder.editor.mvp.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.playerUtils.PlayerUtils;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.ViewImageActivity;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.selnevio.garvotor.entity.AudioTask;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.CacheAudioService;
import com.selnevio.garvotor.service.MediaPlayerService;

import app.common.json.JsonUtils;
import app.recorder.editor.AudioSaveCallback;
import app.recorder.editor.NotePresenter;
import app.recorder.editor.NoteRepository;
import app.recorder.editor.RecorderController;
import app.storage.recording.StoragePaths;
import app.courses.net.callbacks.NoteDataManager;
import app.ui.listener.TransferListener;
import app.recorder.util.NetworkUtil;
import app.core.util.TimeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StudentListController extends NotePresenter implements RecorderController {
    /**
     * Set when the player service connects and set to null when it disconnects; loadPage
     * dereferences it without a check, so bindRecorder must have connected first.
     */
    public MediaPlayerService.PlayerBinder playerService;
    /**
     * Set by CacheServiceConnection on connect and set to null on disconnect.
     */
    public CacheAudioService.CacheBinder cacheService;
    /**
     * True only when performAction paused a playing player before opening a video or voice item;
     * isPlaying returns it and setAutoPlay overwrites it.
     */
    public boolean pausedByVideo = false;
    /**
     * When true, bindRecorder returns without binding the player.
     */
    public boolean released = false;//释放
    /**
     * Kept so unbindActivity can unbind the same connection that bindRecorder bound.
     */
    public MediaServiceConnection playerConnection;
    /**
     * Kept so bindActivity can unbind the same connection that openNote bound.
     */
    public CacheServiceConnection cacheConnection;

    /**
     * Answers from the pausedByVideo flag rather than asking the player for its status.
     */
    @Override
    public boolean isPlaying() {
        return pausedByVideo;
    }

    @Override
    public MediaPlayerService.PlayerBinder getPlayerService() {
        return playerService;
    }

    /**
     * Returns noteTitle, which hasLocalRecord fills with the content's recordFileUrl.
     */
    @Override
    public String getCurrentNoteId() {
        return noteTitle;
    }

    /**
     * Returns autoPlay, which setPaused writes.
     */
    @Override
    public boolean isSyncing() {
        return autoPlay;
    }

    /**
     * Rebuilds noteObjects as one map per section, holding the divider's list index, its parsed
     * startTime and, once the next section starts, an endTime. The pass also edits noteItems so
     * that each run of items sharing a start time is headed by exactly one DIVIDER. Items with no
     * id get a random UUID with its dashes removed. The last section never receives an endTime.
     */
    private void insertDividers() {
        Map<String, Object> item = new HashMap<>();
        noteObjects = new ArrayList<>();

        // Starts at 2 because loadItems puts the USER and TITLE headers at 0 and 1; size() is
        // re-read on each pass because the list grows and shrinks inside the loop.
        for (int i = 2; i < noteItems.size(); i++) {
            VoiceNoteItem voiceNote = noteItems.get(i);
            if (voiceNote.getId() == null) {
                voiceNote.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                noteItems.set(i, voiceNote);
            }

            if (voiceNote.getFileType() == VoiceNoteItem.Type.DIVIDER) {
                item = new HashMap<>();
                String startTime = voiceNote.getStartTime();
                item.put("index", i);
                long idx = TimeUtils.parseDuration(startTime);
                item.put("startTime", idx);
                if (noteObjects.size() > 0) {
                    Map<String, Object> prevItem = noteObjects.get(noteObjects.size() - 1);
                    // A divider starting at the same time as the current section is a duplicate:
                    // it is removed and i is decremented, so the item that shifts into slot i is
                    // not skipped.
                    if ((long) prevItem.get("startTime") == idx) {
                        noteItems.remove(i);
                        i--;
                        continue;
                    } else {
                        // Closes the previous section 1000 before this one starts; for example, a
                        // divider parsed as 65000 gives the previous section an endTime of 64000.
                        prevItem.put("endTime", TimeUtils.parseDuration(startTime) - 1000);
                        noteObjects.set(noteObjects.size() - 1, prevItem);
                    }
                }

                noteObjects.add(item);
            } else {
                // A content item whose start equals the current section's start belongs to that
                // section and needs no divider.
                if (noteObjects.size() > 0) {
                    Map<String, Object> prevItem = noteObjects.get(noteObjects.size() - 1);
                    if ((long) prevItem.get("startTime") == TimeUtils.parseDuration(voiceNote.getStartTime())) {
                        continue;
                    } else {
                        // A new start time opens a section, so a DIVIDER is inserted at i. The
                        // original item shifts to i+1, and i++ together with the loop increment
                        // moves past it. For example, [USER, TITLE, A] turns into [USER, TITLE,
                        // DIVIDER, A], and the loop ends.
                        prevItem.put("endTime", TimeUtils.parseDuration(voiceNote.getStartTime()) - 1000);
                        noteObjects.set(noteObjects.size() - 1, prevItem);
                        Map<String, Object> divider = new HashMap<>();
                        String startTime = voiceNote.getStartTime();
                        divider.put("index", i);
                        divider.put("startTime", TimeUtils.parseDuration(startTime));
                        noteObjects.add(divider);

                        VoiceNoteItem newDivider = new VoiceNoteItem();
                        newDivider.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                        newDivider.setFileType(VoiceNoteItem.Type.DIVIDER);
                        newDivider.setStartTime(startTime);
                        noteItems.add(i, newDivider);
                        i++;
                    }
                } else {
                    // The first content item that has no divider before it opens the first section
                    // in the same way.
                    Map<String, Object> divider = new HashMap<>();
                    String startTime = voiceNote.getStartTime();
                    divider.put("index", i);
                    divider.put("startTime", TimeUtils.parseDuration(startTime));
                    noteObjects.add(divider);

                    VoiceNoteItem newDivider = new VoiceNoteItem();
                    newDivider.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                    newDivider.setFileType(VoiceNoteItem.Type.DIVIDER);
                    newDivider.setStartTime(startTime);
                    noteItems.add(i, newDivider);
                    i++;
                }

            }
        }

    }

    /**
     * Returns true only when the content is non-empty, the dates parse, and the computed audio
     * file exists on disk. noteType, noteItems and noteTitle are set before the date parse, so
     * they stay changed even when a ParseException makes the method return false.
     */
    private boolean hasLocalRecord(NoteInfo itemData) {
        try {
            String contentStr;
            if (!TextUtils.isEmpty((contentStr = itemData.getContent()))) {
                JSONObject jsonObject = JsonUtils.parseObject(contentStr);
                noteType = itemData.getStatu();
                loadItems(itemData, jsonObject);

                String recordFileUrl = jsonObject.getString("recordFileUrl");
                noteTitle = recordFileUrl;

                // The update time, or the create time when the update time is empty, names the
                // cache file as noteId_yyyyMMddHHmmss.m4a inside the audio cache directory.
                String updateTime;
                if(TextUtils.isEmpty(itemData.getUpdateTime())) {
                    updateTime = itemData.getCreateTime();
                } else {
                    updateTime = itemData.getUpdateTime();
                }

                String noteId = itemData.getNoteId();
                Date date;
                if (!TextUtils.isEmpty(updateTime)) {
                    // A string that does not match this pattern throws ParseException, which is
                    // caught below and leads to false; an empty time falls back to the current
                    // time.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(updateTime);
                } else {
                    date = new Date();
                }
                String suffix = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
                noteContent = StoragePaths.getAudioCacheDir() + noteId + "_" + suffix + ".m4a";

                // For status 1, 0 or 4, a recordFileUrl that does not start with http (in any
                // letter case) is used directly as the local path instead of the cache file name.
                if (itemData.getStatu() == 1) {
                    if (recordFileUrl != null && !recordFileUrl.toLowerCase().startsWith("http")) {
                        noteContent = recordFileUrl;
                    }
                } else if (itemData.getStatu() == 0) {
                    if (recordFileUrl != null && !recordFileUrl.toLowerCase().startsWith("http")) {
                        noteContent = recordFileUrl;
                    }
                } else if (itemData.getStatu() == 4) {
                    if (recordFileUrl != null && !recordFileUrl.toLowerCase().startsWith("http")) {
                        noteContent = recordFileUrl;
                    }
                }
                if (TextUtils.isEmpty(noteContent)) {
                    return false;
                }

                // Existence alone decides the result; the file's size and contents are not
                // checked.
                File file = new File(noteContent);
                if (file.exists()) {
                    return true;
                }
            }

        } catch (ParseException ignored) {
        }
        return false;
    }

    /**
     * Clears the list and re-adds the two headers, which insertDividers relies on being at indexes
     * 0 and 1, then appends the parsed noteObjects entries.
     */
    private void loadItems(NoteInfo itemData, JSONObject jsonObject) {
        noteItems.clear();

        VoiceNoteItem item = new VoiceNoteItem();
        item.setFileType(VoiceNoteItem.Type.USER);
        item.setNoteInfo(itemData);
        noteItems.add(item);

        item = new VoiceNoteItem();
        item.setFileType(VoiceNoteItem.Type.TITLE);
        item.setNoteInfo(itemData);
        noteItems.add(item);

        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("noteObjects");
            if (jsonArray != null && jsonArray.size() > 0) {
                noteItems.addAll(JsonUtils.parseArray(jsonArray.toJSONString(), VoiceNoteItem.class));
            }
            // Dividers are added only when JSON is given, so with null only the two headers
            // remain.
            insertDividers();
        }
    }

    @Override
    public void openNote(WeakReference<Activity> reference, NoteInfo itemData, boolean useCache, TransferListener listener, RecorderController.ResultListener passCallback) {
        // hasLocalRecord fills noteTitle and noteContent before either callback reads them.
        if (hasLocalRecord(itemData)) {
            if (passCallback != null) {
                passCallback.onSucceed(noteTitle, noteContent);
            }
        } else {
            // onFailed fires before the bind, so the caller hears that the file is missing before
            // any caching starts.
            if (passCallback != null) {
                passCallback.onFailed(noteTitle, noteContent);
            }
            Activity activity = reference.get();
            if (activity != null) {
                // The connection gets noteTitle (the recordFileUrl) as its id and noteContent as
                // the target path; caching starts only once the service connects.
                cacheConnection = new CacheServiceConnection(new AudioSaveCallback(this, reference, useCache, listener), noteTitle, noteContent);
                Intent intent = new Intent(activity, CacheAudioService.class);
                activity.bindService(intent, cacheConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Unlike CacheServiceConnection, this connection reads noteContent from the presenter when the
     * service connects, not when the connection is built.
     */
    class MediaServiceConnection implements ServiceConnection {
        public TransferListener listener;

        public MediaServiceConnection(TransferListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The IBinder is cast to the player binder, so the service bound in bindRecorder must
            // return that type.
            playerService = (MediaPlayerService.PlayerBinder) iBinder;
            playerService.getPlayer().setListener(listener);
            playerService.getPlayer().play(noteContent);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            playerService = null;
        }
    }

    /**
     * Binds only when the activity is still alive, released is false, and noteContent is
     * non-empty; playback then starts in MediaServiceConnection.
     */
    @Override
    public void bindRecorder(WeakReference<Activity> reference, boolean autoPlay, TransferListener listener) {
        Activity activity = reference.get();
        if (activity != null) {
            if (released) {
                return;
            }

            if (!TextUtils.isEmpty(noteContent)) {
                /* 绑定播放服务 */
                playerConnection = new MediaServiceConnection(listener);
                Intent intent = new Intent(activity, MediaPlayerService.class);
                activity.bindService(intent, playerConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Captures the id and target path when it is built, so later changes to noteContent do not
     * affect a pending cache request.
     */
    class CacheServiceConnection implements ServiceConnection {
        public CacheAudioService.CacheResultListener resultListener;
        public String noteId;
        public String recordPath;

        public CacheServiceConnection(CacheAudioService.CacheResultListener resultListener, String noteId, String recordPath) {
            this.resultListener = resultListener;
            this.noteId = noteId;
            this.recordPath = recordPath;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            cacheService = (CacheAudioService.CacheBinder) iBinder;
            cacheService.getService().cacheAudio(noteId, recordPath, resultListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            cacheService = null;
        }
    }

    /**
     * Unbinds the player connection made by bindRecorder; playerConnection stays set afterwards.
     */
    @Override
    public void unbindActivity(WeakReference<Activity> reference) {
        Activity activity = reference.get();
        if (activity != null) {
            /* 断开服务 */
            if (playerConnection != null) {
                activity.unbindService(playerConnection);
            }
        }
    }

    /**
     * Copies the flag into autoPlay, which loadPage and isSyncing read.
     */
    @Override
    public void setPaused(boolean autoPlay) {
        if (autoPlay) {
            this.autoPlay = true;
        } else {
            this.autoPlay = false;
        }
    }

    /**
     * Unbinds the cache connection made by openNote, if one exists.
     */
    @Override
    public void bindActivity(WeakReference<Activity> reference) {
        Activity activity = reference.get();
        if (activity != null) {
            if (cacheConnection != null) {
                activity.unbindService(cacheConnection);
            }
        }
    }

    /**
     * Requires playingIndex and index to be valid list positions and playerService to be
     * connected. The callback receives onItemRemoved for both the old and the new row, plus
     * onItemInserted for the new row when autoPlay is set.
     */
    @Override
    public void loadPage(int index, boolean userAction, NoteRepository.NoteListCallback callback) {
        VoiceNoteItem playItem = noteItems.get(playingIndex);
        int newIndex = index;

        playItem.setPlaying(false);
        noteItems.set(playingIndex, playItem);

        if (callback != null) {
            callback.onItemRemoved(playingIndex);
        }

        VoiceNoteItem voiceNote = noteItems.get(newIndex);
        voiceNote.setPlaying(true);
        noteItems.set(newIndex, voiceNote);

        if (callback != null) {
            callback.onItemRemoved(newIndex);
        }
        playingIndex = newIndex;
        if (autoPlay) {
            if (callback != null) {
                callback.onItemInserted(playingIndex);
            }
        }

        // When the duration is not positive, no seek happens and no progress is reported, but the
        // playing marker has already moved.
        long totalTime = playerService.getPlayer().getDuration2();

        if (totalTime > 0) {
            long time = TimeUtils.parseDuration(voiceNote.getStartTime());

            // The multiplication comes before the division so that integer division keeps the
            // percentage; a start of 30000 in a 120000 track gives 25.
            long progress = (100 * time / totalTime);
            /* 同步音频播放进度 */
            playerService.getPlayer().seekTo(TimeUtils.parseDuration(voiceNote.getStartTime()));
            // togglePlay switches the current play state rather than forcing playback.
            playerService.getService().togglePlay();

            if (callback != null) {
                callback.onNoteSynced(progress);
            }
        }

    }

    /**
     * Image and canvas items open a gallery. Document, other, video and voice items open a web
     * viewer. Any other type does nothing.
     */
    @Override
    public void performAction(WeakReference<Activity> reference, int index, ActionCallback callback) {
        Activity activity = reference.get();
        if (activity != null) {
            VoiceNoteItem item = noteItems.get(index);
            if (item.getFileType() == VoiceNoteItem.Type.IMAGE || item.getFileType() == VoiceNoteItem.Type.CANVAS) {
                /* 操作图片或者已擦写点评 */
                ArrayList<String> images = new ArrayList<>();
                int idx = 0;
                for (int i = 0; i < noteItems.size(); i++) {
                    VoiceNoteItem voiceNote = noteItems.get(i);
                    if (voiceNote.getFileType() == VoiceNoteItem.Type.IMAGE
                            || voiceNote.getFileType() == VoiceNoteItem.Type.CANVAS) {
                        // A local file that exists is preferred; otherwise the remote fileUrl is
                        // used.
                        if (!TextUtils.isEmpty(voiceNote.getLocalFileUrl())) {
                            File file = new File(voiceNote.getLocalFileUrl());
                            if (file.exists()) {
                                images.add(voiceNote.getLocalFileUrl());
                            } else {
                                images.add(voiceNote.getFileUrl());
                            }
                        } else {
                            images.add(voiceNote.getFileUrl());
                        }

                        // idx is the tapped item's position among the gallery images; for items
                        // [IMAGE, VOICE, CANVAS], tapping the CANVAS gives idx 1.
                        if (index == i) {
                            idx = images.size() - 1;
                        }
                    }
                }
                Intent intent = new Intent(activity, ViewImageActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("current", idx);
                activity.startActivity(intent);
            } else if (item.getFileType() == VoiceNoteItem.Type.DOCUMENT
                    || item.getFileType() == VoiceNoteItem.Type.OTHER
                    || item.getFileType() == VoiceNoteItem.Type.VIDEO
                    || item.getFileType() == VoiceNoteItem.Type.VOICE) {

                if (item.getFileType() == VoiceNoteItem.Type.VIDEO || item.getFileType() == VoiceNoteItem.Type.VOICE) {
                    if (playerService != null) {
                        // pausedByVideo ends up true only when this call did the pausing, and
                        // onAction fires only in that case.
                        if (playerService.getPlayer().getStatus() == PlayerUtils.Status.PLAYING) {
                            pausedByVideo = true;
                            playerService.getService().togglePlay();
                            if (callback != null) {
                                callback.onAction();
                            }
                        } else {
                            pausedByVideo = false;
                        }
                    }
                }

                // Without a network the viewer does not open, although a playing player has
                // already been paused.
                if (NetworkUtil.isNetworkAvailable()) {
                    Intent intent = new Intent(activity, ViewSourceWebActivity.class);
                    intent.putExtra("url", item.getFileUrl());
                    intent.putExtra("resId", item.getResId());
                    intent.putExtra("title", item.getFileName());
                    activity.startActivityForResult(intent, PlayerActivity.REQUEST_VIEW_SOURCE);
                }
            }
        }
    }

    /**
     * Removes every temporary recording for noteId: each audio task's compressed and PCM files,
     * then the task records. The results of the File.delete calls are ignored.
     */
    @Override
    public void uploadNote(WeakReference<Context> reference, String noteId, ResultCallback<String> callback) {
        Context context = reference.get();
        if (context != null) {
            NoteDataManager manager = new NoteDataManager(context);
            List<AudioTask> audioTaskList = manager.getAudioTasks(noteId);
            if (audioTaskList != null && audioTaskList.size() > 0) {
                for (AudioTask audioTask : audioTaskList) {
                    if (audioTask != null) {
                        File tempRecord = new File(audioTask.getLocalFilePath());
                        if (tempRecord.exists()) {
                            tempRecord.delete();
                        }
                        File tempPcmRecord = new File(audioTask.getLocalPcmFilePath());
                        if (tempPcmRecord.exists()) {
                            tempPcmRecord.delete();
                        }
                    }
                }
            }

            // The .tmp file is deleted and success is reported only when deleteAudioTasks
            // succeeds; otherwise the callback receives onError.
            if (manager.deleteAudioTasks(noteId)) {
                String recordTempPath = StoragePaths.getTempDir() + noteId + ".tmp";
                File tempRecord = new File(recordTempPath);
                if (tempRecord.exists()) {
                    tempRecord.delete();
                }

                /* 异常笔记 */
                if (noteType == 5 || TextUtils.isEmpty(noteContent)) {
                    if (noteId.startsWith("voice_")) {
                        fetchNoteContent(context, noteId, callback);
                    }
                }

                if (callback != null) {
                    callback.onSuccess("deleteExceptionNoteDataSuccess");
                }
            } else {
                if (callback != null) {
                    callback.onError("deleteExceptionNoteDataError");
                }
            }

        }
    }

    /**
     * Writes pausedByVideo, not autoPlay, so the change shows up in isPlaying rather than in
     * isSyncing.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        pausedByVideo = autoPlay;
    }

    /**
     * Returns the local path computed by hasLocalRecord, whether or not that file exists yet.
     */
    @Override
    public String getVoiceUrl() {
        return noteContent;
    }
}
