/*
 * Uploads the files attached to a note one at a time, then saves the whole note to a server.
 * Static starters build intents with one of three actions, and onHandleIntent handles each one: it
 * posts a single file as a multipart request, updates the stored task and then posts the file, or
 * saves the note directly. Other classes report upload results through the static notify methods,
 * which call handleUploadSuccess or finishUploadTask. These rewrite the note and its upload tasks
 * through NoteDataManager, and once no task is left at status 0 or 2 they call saveNoteToServer.
 * The UI is told about errors through local broadcasts.
 */
package com.selnevio.garvotor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.core.common.log.file.writer.AppLogger;
import app.courses.net.callbacks.NoteDataManager;
import app.recorder.upload.FileUploadCallback;
import app.recorder.upload.NoteSaveCallback;
import app.recorder.util.AppRouter;
import app.common.json.JsonUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.http.HttpMethod;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.PreviewItem;
import com.selnevio.garvotor.entity.UploadTask;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 笔记上传Service
 *
 * @see IntentService
 *
 * 上传笔记中的附件文件，成功后更新本地笔记，所有任务完成后将笔记保存到服务器。
 */

public class UploadService extends IntentService {

    /**
     * onHandleIntent matches the intent action against these values; each static starter sets
     * exactly one of them.
     */
    public static final String ACTION_UPLOAD_FILE = "com.selnevio.garvotor.service.action.UPLOAD_FILE";
    public static final String ACTION_SYNC_ALL = "com.selnevio.garvotor.service.action.sync_all";
    public static final String ACTION_SAVE_DATA = "com.selnevio.garvotor.service.action.save_data";

    /**
     * Keys for the intent extras. Every action reads the note id; only the two file actions read
     * the file id and path.
     */
    public static final String EXTRA_NOTE_ID = "com.selnevio.garvotor.service.extra.NOTE_ID";
    public static final String EXTRA_FILE_ID = "com.selnevio.garvotor.service.extra.FILE_ID";
    public static final String EXTRA_FILE_PATH = "com.selnevio.garvotor.service.extra.FILE_PATH";


    /**
     * IntentService uses this name for its worker thread, and it handles every queued intent on
     * that one thread.
     */
    public UploadService() {
        super("UploadService");
    }

    /**
     * Lets a class that holds the running service pass it a successful upload. It only forwards to
     * the private synchronized handler, so two results cannot rewrite the same note at the same
     * time.
     */
    public static void notifyUploadSuccess(UploadService service,String nodeId, String fileId, String filePath) {
        service.handleUploadSuccess(nodeId,fileId,filePath);
    }

    /**
     * Forwards to finishUploadTask on the given service, under the same instance lock as
     * handleUploadSuccess.
     */
    public static void notifyUploadFinished(UploadService service,String nodeId, String fileId, String filePath) {
        service.finishUploadTask(nodeId,fileId,filePath);
    }

    /**
     * 同步笔记中的单个文件
     */
    private void syncNote(String noteId, String fileId, String filePath) {
        // The stored task is updated through NoteDataManager before the path checks in uploadFile.
        // A task is therefore already changed even when the upload then stops because the path is
        // empty or the file is missing.
        deleteUploadTask(noteId, fileId);
        uploadFile(noteId, fileId, filePath);
    }

    private void uploadFile(final String noteId, final String fileId, String filePath) {
        LocalBroadcastManager mLocalBroadcastManager;
        Intent localIntent;
        // An empty or null path sends finishErrorAction with the item id, so receivers can mark
        // that item, and no request is made.
        if (TextUtils.isEmpty(filePath)) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            localIntent = new Intent();
            localIntent.setAction(UploadBroadCastReceiver.finishErrorAction);
            localIntent.putExtra("itemId", fileId);
            mLocalBroadcastManager.sendBroadcast(localIntent);
            AppLogger.info("UploadService", "文件路径为空，无法上传！文件路径为：" + filePath, noteId);
            return;
        } else {
            // A path to a file that does not exist only shows a toast and writes a log line.
            // Unlike the empty-path case, no broadcast is sent.
            if (!new File(filePath).exists()) {
                Toast.makeText(UploadService.this, "文件不存在，无法上传！", Toast.LENGTH_SHORT).show();
                AppLogger.info("UploadService", "文件不存在，无法上传！文件路径为：" + filePath, noteId);
                return;
            }
        }
        HttpRequest request = new HttpRequest("http://203.0.113.10/file-apis/upload");
        // The file is sent as a body part named "file", and setMultipart makes the request a
        // multipart form upload.
        request.addBodyParameter("file", new File(filePath));
        request.setMultipart(true);
        // FileUploadCallback handles the result. It receives this service, both ids and the local
        // path so the result can be matched back to its task.
        DbFactory.getHttpClient().post(request, new FileUploadCallback(this, fileId, noteId, filePath));
    }


    /**
     * IntentService calls this on its worker thread, one intent at a time, in the order the
     * intents were queued.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent or an unknown action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_FILE.equals(action)) {
                final String fileId = intent.getStringExtra(EXTRA_FILE_ID);
                final String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
                final String noteId = intent.getStringExtra(EXTRA_NOTE_ID);
                AppLogger.info("UploadService", "准备上传单个文件！", noteId);
                AppLogger.info("UploadService", "待上传文件路径为:" + filePath, noteId);
                // Unlike ACTION_SYNC_ALL, this path posts the file without first updating the
                // stored task through deleteUploadTask.
                uploadFile(noteId, fileId, filePath);
            } else if (ACTION_SYNC_ALL.equals(action)) {
                final String nodeId = intent.getStringExtra(EXTRA_NOTE_ID);
                final String fileId = intent.getStringExtra(EXTRA_FILE_ID);
                final String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
                syncNote(nodeId, fileId, filePath);
            } else if (ACTION_SAVE_DATA.equals(action)) {
                String noteId = intent.getStringExtra(EXTRA_NOTE_ID);
                NoteDataManager manager = new NoteDataManager(this);
                AppLogger.info("UploadService", "无需上传文件，直接保存到服务器！", noteId);
                NoteInfo noteInfo = manager.getNote(noteId);
                // The note is saved only when its status is 1 or 4. A missing note or any other
                // status leaves it unsaved and sends no broadcast.
                if (noteInfo != null && (noteInfo.getStatu() == 1 || noteInfo.getStatu() == 4)) {
                    saveNoteToServer(noteInfo);
                }
            }
        }
    }


    /**
     * 同步笔记
     * 没有待同步附件，则直接保存到服务器
     */
    public static void startSync(Context context, String noteId) {
        // A null note id starts nothing.
        if (noteId != null) {
            // 开始同步笔记
            NoteDataManager manager = new NoteDataManager(context);
            List<UploadTask> uploadTaskList = manager.getUploadTasks(noteId);
            // One ACTION_SYNC_ALL intent is queued for each stored task. For example, three tasks
            // give three intents and no ACTION_SAVE_DATA. The server save then happens later in
            // handleUploadSuccess, once no task is left at status 0 or 2.
            if (uploadTaskList != null && uploadTaskList.size() > 0) {
                for (UploadTask uploadTask :
                        uploadTaskList) {
                    Intent intent = new Intent(context, UploadService.class);
                    intent.setAction(ACTION_SYNC_ALL);
                    intent.putExtra(EXTRA_NOTE_ID, noteId);
                    intent.putExtra(EXTRA_FILE_ID, uploadTask.getItemId());
                    intent.putExtra(EXTRA_FILE_PATH, uploadTask.getLocalFilePath());
                    context.startService(intent);
                }
            } else {
                // A null or empty task list means there is nothing to upload, so the note goes
                // straight to the save action.
                Intent intent = new Intent(context, UploadService.class);
                intent.setAction(ACTION_SAVE_DATA);
                intent.putExtra(EXTRA_NOTE_ID, noteId);
                context.startService(intent);
            }
        }
    }

    /**
     * 上传文件到文件服务器
     */
    public static void startUploadFile(Context context, String noteId, String fileId, String filePath) {
        // Unlike startSync, this does not look up any task. The caller gives the file id and path
        // directly.
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD_FILE);
        intent.putExtra(EXTRA_NOTE_ID, noteId);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        context.startService(intent);
    }

    /**
     * 结束文件上传任务，更新任务统计
     */
    private synchronized void finishUploadTask(String noteId, String fileId, String filePath) {
        // Both ids must be non-empty; otherwise nothing is read, written or broadcast.
        if (!TextUtils.isEmpty(noteId) && !TextUtils.isEmpty(fileId)) {
            NoteDataManager manager = new NoteDataManager(this);
            UploadTask curTask = manager.getUploadTask(noteId, fileId);
            NoteInfo noteInfo = manager.getNote(noteId);
            if (curTask != null && noteInfo != null) {
                // For an audio task, the content JSON gets recordFileUrl set to the path, but only
                // when both the content and the path are present. The note status becomes 1 in
                // either case.
                if (curTask.isNoteAudioFlag()) {
                    if (!TextUtils.isEmpty(noteInfo.getContent()) && !TextUtils.isEmpty(filePath)) {
                        JSONObject contentObject = JsonUtils.parseObject(noteInfo.getContent());
                        contentObject.put("recordFileUrl", filePath);
                        noteInfo.setContent(contentObject.toJSONString());
                    }
                    noteInfo.setStatu(1);
                } else {
                    // For a non-audio task, only finishErrorAction is broadcast with the item id,
                    // and the note content is not changed.
                    LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                    Intent localIntent = new Intent();
                    localIntent.setAction(UploadBroadCastReceiver.finishErrorAction);
                    localIntent.putExtra("itemId", fileId);
                    mLocalBroadcastManager.sendBroadcast(localIntent);
                }
                // The note is saved in both branches. The task is then set to status 2, the value
                // that handleUploadSuccess queries into failUploadTasks.
                manager.saveNote(noteInfo);
                curTask.setStatu(2);
                manager.updateUploadTaskStatu(curTask);
            }

            // This runs whether or not the task above was found. When exactly one task is still
            // stored for the note, the note is set to status 1, saved, and errorSaveAction is
            // broadcast with the note id. With two stored tasks, for example, nothing more
            // happens.
            List<UploadTask> uploadTaskList = manager.getUploadTasks(noteId);
            if (noteInfo != null && uploadTaskList != null && uploadTaskList.size() == 1) {
                noteInfo.setStatu(1);
                manager.saveNote(noteInfo);
                LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                Intent localIntent = new Intent();
                localIntent.setAction(UploadBroadCastReceiver.errorSaveAction);
                localIntent.putExtra("noteId", noteId);
                mLocalBroadcastManager.sendBroadcast(localIntent);
            }
        }
    }


    /**
     * 开始上传
     */
    public static synchronized void startSyncAll(Context context, String noteid, String uploadPath, String fileId) {
        // Builds the same intent that startSync builds for each task, but for one file chosen by
        // the caller. Because the method is static synchronized, it locks on the class.
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_SYNC_ALL);
        intent.putExtra(EXTRA_NOTE_ID, noteid);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_FILE_PATH, uploadPath);
        context.startService(intent);
    }

    /**
     * An empty note id does nothing. The file id is passed on as given, even when it is empty.
     */
    private synchronized void deleteUploadTask(String noteId, String fileId) {
        if (!TextUtils.isEmpty(noteId)) {
            NoteDataManager manager = new NoteDataManager(this);
            manager.updateUploadStatu(noteId, fileId);
        }
    }

    /**
     * 上传成功
     * 更新笔记，更新uploadTask，如果没有剩余任务，保存到服务器
     */
    private synchronized void handleUploadSuccess(String noteId, String fileId, String filePath) {
        // Both ids must be non-empty, because the task is looked up by the pair.
        if (!TextUtils.isEmpty(noteId) && !TextUtils.isEmpty(fileId)) {
            AppLogger.info("UploadService", "上传成功后，开始更新本地缓存数据", noteId);
            NoteDataManager manager = new NoteDataManager(UploadService.this);
            UploadTask curTask = manager.getUploadTask(noteId, fileId);
            NoteInfo noteInfo = manager.getNote(noteId);
            // 音频文件处理
            if (curTask != null && noteInfo != null) {
                if (curTask.isNoteAudioFlag()) {
                    // 是否为部分文件数据
                    if (!curTask.isPartAudio()) {
                        AppLogger.info("UploadService", "上传任务为录音文件，更新录音数据", noteId);
                        AppLogger.info("UploadService", "录音文件地址为" + filePath, noteId);
                        AppLogger.info("UploadService", "更新前内容为", noteId);
                        AppLogger.info("UploadService", noteInfo.getContent(), noteId);
                        if (!TextUtils.isEmpty(filePath)) {
                            // Starts from an empty object when the note has no content, so such a
                            // note still gets recordFileUrl.
                            JSONObject contentObject = new JSONObject();
                            if (!TextUtils.isEmpty(noteInfo.getContent())) {
                                contentObject = JsonUtils.parseObject(noteInfo.getContent());
                            }
                            contentObject.put("recordFileUrl", filePath);
                            noteInfo.setContent(contentObject.toJSONString());
                        }
                        AppLogger.info("UploadService", "更新后内容为", noteId);
                        AppLogger.info("UploadService", noteInfo.getContent(), noteId);
                        noteInfo.setStatu(1);
                    }
                }else {
                    // 更新本地笔记内容以及预览数据
                    if (noteInfo.getContent() != null) {
                        AppLogger.info("UploadService", "更新本地笔记内容", noteId);
                        AppLogger.info("UploadService", JsonUtils.toJSONString(curTask), noteId);
                        JSONObject jsonObject = JsonUtils.parseObject(noteInfo.getContent());
                        // The content must hold a noteObjects array, which is parsed into
                        // VoiceNoteItem entries for editing.
                        List<VoiceNoteItem> noteObjects = JsonUtils.parseArray(jsonObject.getJSONArray("noteObjects").toJSONString(), VoiceNoteItem.class);
                        JSONArray vsNoteObjects = new JSONArray();
                        if (noteObjects.size() > 0) {
                            int previewImageCount = 0;
                            int previewVideoCount = 0;
                            // The loop stops at the item whose id matches: that item gets the
                            // uploaded path as its fileUrl and status 3. Preview checks come after
                            // the break, so only items before the match are considered. For
                            // example, with items [image A, image B, uploaded C, image D],
                            // objectvalue holds previews for A and B only.
                            for (int i = 0; i < noteObjects.size(); i++) {
                                VoiceNoteItem noteObject = noteObjects.get(i);
                                if (noteObject.getId().equals(fileId)) {
                                    noteObject.setFileUrl(filePath);
                                    noteObject.setStatu(3);
                                    noteObjects.set(i, noteObject);
                                    break;
                                }
                                // Keeps at most three image previews, plus at most one preview
                                // shared by the video, voice, note, new-note and document types.
                                if (previewImageCount < 3 && noteObject.getFileType() == VoiceNoteItem.Type.IMAGE) {
                                    vsNoteObjects.add(JsonUtils.toJSON(new PreviewItem(noteObject)));
                                    previewImageCount++;
                                }
                                if (previewVideoCount < 1 && (noteObject.getFileType() == VoiceNoteItem.Type.VIDEO
                                        || noteObject.getFileType() == VoiceNoteItem.Type.VOICE
                                        || noteObject.getFileType() == VoiceNoteItem.Type.ELNOREN_NOTE
                                        || noteObject.getFileType() == VoiceNoteItem.Type.NEW_NOTE
                                        || noteObject.getFileType() == VoiceNoteItem.Type.DOCUMENT)) {
                                    vsNoteObjects.add(JsonUtils.toJSON(new PreviewItem(noteObject)));
                                    previewVideoCount++;
                                }
                            }
                        }
                        // objectvalue is replaced by the preview array, and the edited items are
                        // written back into the content under noteObjects.
                        noteInfo.setObjectvalue(vsNoteObjects.toJSONString());
                        jsonObject.put("noteObjects", JsonUtils.parseArray(JsonUtils.toJSONString(noteObjects)));
                        noteInfo.setContent(jsonObject.toJSONString());
                    } else {
                        AppLogger.error("UploadService", "无法更新笔记内容，数据为空", noteId);
                    }
                }
                // 更新修改时间
                noteInfo.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                // The note is saved only when both the task and the note were found.
                manager.saveNote(noteInfo);
            }
            // 更新任务统计信息，没有剩余任务时保存到服务器
            manager.deleteUploadTask(noteId, fileId);
            // These counts are taken after this file's task is deleted, so the upload that just
            // finished is not counted among the remaining ones.
            List<UploadTask> remindUploadTasks = manager.getUploadTasksByStatu(noteId, 0);
            List<UploadTask> failUploadTasks = manager.getUploadTasksByStatu(noteId, 2);
            // The server save needs the note at status 1 and no tasks at status 0 or 2. For
            // example, when a full audio upload sets status 1 and no other tasks remain, the note
            // is saved.
            if (noteInfo != null
                    && noteInfo.getStatu() == 1
                    && (remindUploadTasks == null || remindUploadTasks.size() == 0)
                    && (failUploadTasks == null || failUploadTasks.size() == 0)) {
                saveNoteToServer(noteInfo);
            } else if (failUploadTasks != null
                    && failUploadTasks.size() > 0
                    && (remindUploadTasks == null || remindUploadTasks.size() == 0)) {
                // No task is left at status 0, but some are at status 2. The note id is broadcast
                // with errorSaveAction and the GarvoTorActivity route is opened.
                AppLogger.info("UploadService", "笔记中的文件没有上传完，继续等待", noteId);
                LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                Intent localIntent = new Intent();
                localIntent.setAction(UploadBroadCastReceiver.errorSaveAction);
                localIntent.putExtra("noteId", noteId);
                mLocalBroadcastManager.sendBroadcast(localIntent);
                // 启动编辑界面
                AppRouter.getInstance().open(this, GarvoTorActivity.ROUTE_PATH);
            } else {
                // Tasks at status 0 remain, or the note status is not 1, so the save waits for a
                // later upload result.
                AppLogger.info("UploadService", "整体日志还没有上传", noteId);
            }
        }
    }

    /**
     * 保存笔记到服务器
     */
    private void saveNoteToServer(NoteInfo noteInfo) {
        // Records which item types appear in the note. Only the presence of a key is read later.
        Map<VoiceNoteItem.Type,String> flagMap = new HashMap<>();
        AppLogger.info("UploadService", "开始保存数据到服务器", noteInfo.getNoteId());
        JSONObject jsonObject = JsonUtils.parseObject(noteInfo.getContent());
        // Uses the same preview rule as handleUploadSuccess, at most three images and one of the
        // other types. Here it runs over every item, with no early stop.
        List<VoiceNoteItem> noteObjects = JsonUtils.parseArray(jsonObject.getJSONArray("noteObjects").toJSONString(), VoiceNoteItem.class);
        JSONArray vsNoteObjects = new JSONArray();
        if (noteObjects != null) {
            int previewImageCount = 0;
            int previewVideoCount = 0;
            for (VoiceNoteItem noteObject : noteObjects
                    ) {
                flagMap.put(noteObject.getFileType(), "1");
                if (previewImageCount < 3 && noteObject.getFileType() == VoiceNoteItem.Type.IMAGE) {
                    vsNoteObjects.add(JsonUtils.toJSON(new PreviewItem(noteObject)));
                    previewImageCount++;
                }
                if (previewVideoCount < 1 && (noteObject.getFileType() == VoiceNoteItem.Type.VIDEO
                        || noteObject.getFileType() == VoiceNoteItem.Type.VOICE
                        || noteObject.getFileType() == VoiceNoteItem.Type.ELNOREN_NOTE
                        || noteObject.getFileType() == VoiceNoteItem.Type.NEW_NOTE
                        || noteObject.getFileType() == VoiceNoteItem.Type.DOCUMENT)) {
                    vsNoteObjects.add(JsonUtils.toJSON(new PreviewItem(noteObject)));
                    previewVideoCount++;
                }
            }
        }
        // Note ids starting with "voice_" are sent with POST, and all others with PUT, as the send
        // call at the end shows.
        boolean autoSaveFlag = noteInfo.getNoteId().startsWith("voice_");
        final HttpRequest request = new HttpRequest("http://notes.example/newnote/savenote");
        // The request body is built as one JSON object. classid and classId both carry the same
        // class id.
        JSONObject parames = new JSONObject();
        parames.put("title", noteInfo.getTitle());
        parames.put("content", noteInfo.getContent());
        parames.put("notetype", noteInfo.getNoteType());
        parames.put("username", noteInfo.getUsername());
        parames.put("userid", noteInfo.getUserId());
        // 关联课程id
        parames.put("classid", noteInfo.getClassid());
        parames.put("classId", noteInfo.getClassid());
        parames.put("userid", noteInfo.getUserId());
        parames.put("abstracttext", noteInfo.getAbstractText());
        parames.put("objectvalue", vsNoteObjects.toJSONString());
        parames.put("from", "2");

        // 创建时间以本地时间为准，为空时取当前时间
        String createTime = noteInfo.getCreateTime();
        // An empty stored create time is replaced with the current time in the same format as
        // updatetime.
        if (TextUtils.isEmpty(createTime)) {
            Log.i("EditorActivityTimeTag", "createTime is null");
            createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
        Log.i("EditorActivityTimeTag", createTime);
        parames.put("createtime", createTime);
        // The same instant is used for the updatetime field and passed to NoteSaveCallback, so
        // both agree on the save time.
        Date saveToServerTime = new Date();
        parames.put("updatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(saveToServerTime));
        // Each is* flag is "1" when at least one item of that type is present; islink is always
        // "0".
        parames.put("isvideo", flagMap.containsKey(VoiceNoteItem.Type.VIDEO) ? "1" : "0");
        parames.put("isfile", flagMap.containsKey(VoiceNoteItem.Type.DOCUMENT) ? "1" : "0");
        parames.put("islink", "0");
        parames.put("ispic", flagMap.containsKey(VoiceNoteItem.Type.IMAGE) ? "1" : "0");
        parames.put("isaudio", flagMap.containsKey(VoiceNoteItem.Type.VOICE) ? "1" : "0");
        parames.put("isnote", flagMap.containsKey(VoiceNoteItem.Type.ELNOREN_NOTE) ? "1" : "0");
        parames.put("isplaintext", flagMap.containsKey(VoiceNoteItem.Type.TEXT) ? "1" : "0");
        parames.put("noteid", noteInfo.getNoteId());
        parames.put("gps", noteInfo.getGps());
        parames.put("geographyid", noteInfo.getGeographyid());
        // The whole JSON string is added as one body parameter, under a null name.
        request.addBodyParameter(null, parames.toJSONString());
        Log.i("test3333", parames.toJSONString());
        AppLogger.info("UploadService", parames.toJSONString(), noteInfo.getNoteId());
        String noteId = noteInfo.getNoteId();
        // NoteSaveCallback receives this service, the note, its id and the save time, and handles
        // the server's reply.
        DbFactory.getHttpClient().send(autoSaveFlag ? HttpMethod.POST : HttpMethod.PUT, request, new NoteSaveCallback(this, noteInfo, noteId, saveToServerTime));
    }
}
