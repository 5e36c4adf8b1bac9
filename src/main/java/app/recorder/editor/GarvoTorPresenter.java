/*
 * Keeps the editable row list of a voice note (a title row, divider rows carrying start times, and
 * content rows) and drives recording or replay for it. startPlayback either creates a new note or
 * opens an existing one. A new note gets a generated id, a started and bound RecorderService
 * through RecorderConnection, a seeded list and a saved NoteInfo row. An existing id either
 * restores local data on the UI thread or fetches details through NoteDataManager. insertItem and
 * insertDividers both change items and currentIndex, and insertItem asks the bound service whether
 * recording is running before it chooses a position. Static accessors take the presenter as an
 * argument and expose its fields and private methods.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import app.courses.net.callbacks.NoteDataManager;
import app.courses.core.data.DbFactory;
import app.courses.core.data.DbManager;
import app.courses.common.AppContextHolder;
import app.core.util.TimeUtils;

import com.selnevio.core.xutils.ex.DbException;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GarvoTorPresenter implements PlayerRepository{
    /**
     * Set to true by saveNote before the database write, so it stays true even when that write
     * throws.
     */
    public boolean saved = false;
    /**
     * Binder from RecorderService, assigned in onServiceConnected and cleared on disconnect;
     * insertItem treats a non-null binder whose status is not STATUS_START as paused recording.
     */
    public RecorderService.LocalBinder service = null;
    public String noteId;
    public NoteInfo currentNote;
    /**
     * Start time given to the first divider of a new recording.
     */
    public String duration = "00:00:00";
    /**
     * Position in items of the row most recently placed by insertItem; while recording is paused,
     * the next insert searches forward from just after it.
     */
    public int currentIndex = 0;
    /**
     * When true at connection time, onServiceConnected calls resumeRecording once more before
     * toggling.
     */
    public boolean bindPending = false;
    public NoteDataManager api;
    /**
     * On a new recording index 0 holds the title row, which is why insertDividers starts its walk
     * at 1.
     */
    public List<VoiceNoteItem> items = new ArrayList<>();
    public Object lock = new Object();
    public String userId;
    public String title;
    public RecorderConnection connection;

    /**
     * Each setter returns the value it just stored.
     */
    public static NoteInfo setCurrentNote(GarvoTorPresenter presenter, NoteInfo currentNote) {
        presenter.currentNote = currentNote;
        return currentNote;
    }

    public static String getTitle(GarvoTorPresenter presenter) {
        return presenter.title;
    }

    public static String getDuration(GarvoTorPresenter presenter) {
        return presenter.duration;
    }

    public static List getItems(GarvoTorPresenter presenter) {
        return presenter.items;
    }

    /**
     * Let code outside the class run the private insertDividers and startProgressThread.
     */
    public static void runInsertDividers(GarvoTorPresenter presenter) {
        presenter.insertDividers();
    }

    public static void runStartProgressThread(GarvoTorPresenter presenter) {
        presenter.startProgressThread();
    }

    public static Object getLock(GarvoTorPresenter presenter) {
        return presenter.lock;
    }

    public static String getNoteId(GarvoTorPresenter presenter) {
        return presenter.noteId;
    }

    public static NoteDataManager getApi(GarvoTorPresenter presenter) {
        return presenter.api;
    }

    public static String setUserId(GarvoTorPresenter presenter, String userId) {
        presenter.userId = userId;
        return userId;
    }

    public static String setTitle(GarvoTorPresenter presenter, String title) {
        presenter.title = title;
        return title;
    }

    public static String setDuration(GarvoTorPresenter presenter, String duration) {
        presenter.duration = duration;
        return duration;
    }

    public static boolean isBindPending(GarvoTorPresenter presenter) {
        return presenter.bindPending;
    }

    /**
     * The callback hears onStopped before the activity check, so it is notified even when the
     * activity has already been collected; the restore itself is posted to the UI thread as a
     * RestoreNotesTask.
     */
    private void restoreRecordingData(final WeakReference<Activity> activityRef, boolean isRecording, PlayerCallback callback) {
        Log.i("GarvoTorActivity","restoreRecordingData");
        if (callback != null) {
            callback.onStopped();
        }

        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new RestoreNotesTask(this, callback, isRecording, activityRef));
        }
    }


    @Override
    public String getAudioUrl() {
        return noteId;
    }

    /**
     * The request map carries the note id and a local flag taken from isRecording;
     * NoteLoadCallback receives the result together with the same callback and activity reference.
     */
    private void queryNote(final WeakReference<Activity> activityRef, boolean isRecording, PlayerCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("local", isRecording);
        api.fetchNoteDetail(map,new NoteLoadCallback(this,callback,activityRef));
    }

    /**
     * noteId is stored before the activity checks, so it changes even when the call returns early.
     * An empty or null id starts a new recording. Otherwise replay happens only outside the
     * recording screen: it restores local data when startPlayHere is set, and otherwise pauses the
     * callback and loads the note.
     */
    @Override
    public void startPlayback(WeakReference<Activity> activityRef, String noteId,boolean isRecordingActivity,boolean startPlayHere,
                              boolean isRecording, String userId,String username, PlayerCallback callback) {
        this.noteId = noteId;
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        api = new NoteDataManager(activity);
        if (TextUtils.isEmpty(this.noteId)) { // 新开始录制
            this.connection = new RecorderConnection(activityRef, true, 0L, null, null, false, callback);
            // The id is 32 hex characters from a random UUID with dashes removed, and it is set
            // before onServiceConnected reads it to start recording.
            this.noteId = "voice_" + UUID.randomUUID().toString().replaceAll("-", "");
            Intent intent = new Intent(activity, RecorderService.class);
            activity.startService(intent); // 先把Service启动起来
            // Starting the service before binding keeps it running independently of the binding;
            // the binder reaches RecorderConnection asynchronously.
            activity.bindService(new Intent(activity, RecorderService.class), this.connection, Context.BIND_AUTO_CREATE);
            VoiceNoteItem titleItem = new VoiceNoteItem();
            titleItem.setFileType(VoiceNoteItem.Type.TITLE);
            titleItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            items.add(titleItem);
            // Example: items holds only the title, the service is not yet bound so no paused
            // search runs, and insertItem appends a divider at 1 with start 00:00:00, then an
            // empty text row at 2, leaving currentIndex 2. insertItem calls callback without a
            // null check, so callback must be non-null here.
            insertItem( VoiceNoteItem.Type.DIVIDER, null, this.duration, true, items.size(),callback);// 创建新的任务分割行
            saveNote(activity, userId, username); // 保存笔记基本信息
        } else { // 历史笔记的回放
            if (!isRecordingActivity) {
                if (startPlayHere) {
                    restoreRecordingData(activityRef, isRecording, callback);
                } else {
                    if (callback != null) {
                        callback.onPause();
                    }
                    queryNote(activityRef, isRecording, callback);
                }
            }
        }
    }

    /**
     * Each call starts a fresh thread running a SaveNotesTask built with this presenter.
     */
    private void startProgressThread() {
        new Thread(new SaveNotesTask(this)).start();
    }


    /**
     * The title is a fixed prefix followed by the current month, day, hour and minute. The
     * NoteInfo row is written with status 5, the user fields and the current noteId, and a
     * DbException is only printed.
     */
    private void saveNote(Activity activity, String userId, String username) {
        // 保存到本地数据库
        this.saved = true;
        DbManager dbManager = DbFactory.create( AppContextHolder.getInstance().getDbConfig( activity ) );
        try {
            NoteInfo noteInfo = new NoteInfo();
            this.title = "会议笔记_" + new SimpleDateFormat("MMdd HH:mm").format(new Date());
            noteInfo.setTitle(this.title);
            noteInfo.setNoteId( this.noteId );
            noteInfo.setStatu(5);
            noteInfo.setUserId(userId);
            noteInfo.setUsername(username);
            dbManager.save(noteInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the RecorderService binder. On connect it stores the binder in the presenter and
     * installs a RecordListenerAdapter. It starts recording for noteId unless stopOnConnect is
     * set, calls resumeRecording for pauseOnConnect and again for the presenter's bindPending, and
     * finally calls toggleRecording. startPlayback builds it with pauseOnConnect true, start time
     * 0, null user fields and foreground false.
     */
    class RecorderConnection implements ServiceConnection {
        public boolean pauseOnConnect = false;
        public boolean stopOnConnect = false;
        public boolean foreground = false;
        /**
         * Held weakly so the connection does not keep the activity from being collected.
         */
        public WeakReference<Activity> activityRef;
        public long startTime;
        public String userId;
        public String username;
        public PlayerCallback callback;

        public PlayerCallback getCallback() {
            return callback;
        }

        public RecorderConnection(WeakReference<Activity> activityRef, boolean pauseOnConnect, long startTime, String userId, String username, boolean foreground, PlayerCallback callback) {
            this.activityRef = activityRef;
            this.pauseOnConnect = pauseOnConnect;
            this.startTime = startTime;
            this.userId = userId;
            this.username = username;
            this.foreground = foreground;
            this.callback = callback;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // If the activity is gone the binder is not stored, so service stays null and
            // insertItem keeps its non-paused placement.
            if (activityRef == null) {
                return;
            }
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            service = (RecorderService.LocalBinder) binder;
            service.getService().setCallback(new RecordListenerAdapter(this));
            if (!this.stopOnConnect) {
                service.getService().startRecording(noteId, this.userId, this.username, this.startTime, this.foreground);
            }
            if (this.pauseOnConnect) {
                service.getService().resumeRecording(noteId);
            }

            if ( GarvoTorPresenter.this.bindPending ) {
                service.getService().resumeRecording(noteId);
            }
            service.getService().toggleRecording();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the binder cleared, insertItem stops consulting service status.
            service = null;
        }
    }

    /**
     * An index of -1 means the end of the list. Rows near the end are appended: any index at or
     * past size-1 appends, so index size-1 lands after the last row rather than before it.
     */
    private void insertItem(final VoiceNoteItem.Type type,final VoiceNoteItem item,
                            final String startTime,final boolean isDivider,int index, PlayerCallback
                            callback) {
        if (index == -1) {
            index = this.items.size();
        }

        // While bound but not in STATUS_START, the caller's index is replaced by a search from
        // currentIndex+1 that stops at the first divider and takes its start time. Example: rows
        // T, D, X, D(00:01:00), X with currentIndex 2 give index 3 and start 00:01:00. With no
        // later divider, index stays currentIndex+1 and startTime is kept.
        String newStartTime = startTime;
        // 录制过程中暂停状态下插入新内容
        if ( this.service != null && this.service.getService().getStatus() != RecorderService.Status.STATUS_START ) {
            // 从当前位置之后查找下一个分割行
            index = this.currentIndex + 1;

            for ( int i = index; i < this.items.size(); i++) {
                VoiceNoteItem lastDivider = this.items.get(i);
                if ( lastDivider.getFileType() == VoiceNoteItem.Type.DIVIDER) {
                    index = i;
                    newStartTime = lastDivider.getStartTime();
                    break;
                }
            }
        }

        // A divider goes at index, followed by either the given item or a new empty TEXT row.
        // currentIndex ends on that following row, and only a given item causes the divider
        // position to be reported a second time.
        if (type == VoiceNoteItem.Type.DIVIDER) {
            // 以 newStartTime 作为分割行插入
            VoiceNoteItem newDivider = new VoiceNoteItem();
            newDivider.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            newDivider.setFileType(VoiceNoteItem.Type.DIVIDER);
            newDivider.setStartTime(newStartTime);
            // Example: with 5 rows and index 4, 4 >= 4 so the divider is appended at 5 and
            // position 4 is not used.
            if (index >= this.items.size() - 1) {
                this.items.add(newDivider);
                callback.onProgressUpdated(this.items.size() - 1);
            } else {
                this.items.add(index, newDivider);
                callback.onProgressUpdated(index);
            }

            if ( item != null ) {
                if (item.getId() == null) {
                    item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                }
                if (index + 1 >= this.items.size() - 1) {
                    this.items.add(item);
                    this.currentIndex = this.items.size()-1;
                    callback.onProgressUpdated(this.items.size() - 1);
                } else {
                    this.items.add(index + 1, item);
                    this.currentIndex = index + 1;
                    callback.onProgressUpdated(index + 1);
                }
                callback.onProgressUpdated(index);
            } else {
                VoiceNoteItem newItem = new VoiceNoteItem();
                newItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                newItem.setFileType(VoiceNoteItem.Type.TEXT);
                if (index + 1 >= this.items.size() - 1) {
                    this.items.add(newItem);
                    this.currentIndex = this.items.size()-1;
                    callback.onProgressUpdated(this.items.size() - 1);
                } else {
                    this.items.add(index + 1, newItem);
                    this.currentIndex = index + 1;
                    callback.onProgressUpdated(index + 1);
                }
            }
        } else {
            // When only the title is present, a content row is first preceded by a divider
            // carrying newStartTime, so content does not follow the title directly.
            if ( this.items.size() == 1 ) { // 如果没有内容，则插入一个时间作为分割行
                VoiceNoteItem newItem = new VoiceNoteItem();
                newItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                newItem.setFileType(VoiceNoteItem.Type.DIVIDER);
                newItem.setStartTime(newStartTime);
                this.items.add(newItem);
                callback.onProgressUpdated(this.items.size() - 1);
            }

            // Unlike the divider branch, a content row in the middle goes at index itself, ahead
            // of the row there, while one near the end is appended; a null item leaves the list
            // unchanged apart from that divider.
            if ( item != null ) {
                if (item.getId() == null) {
                    item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                }

                if (index + 1 >= this.items.size() - 1) {
                    this.items.add(item);
                    this.currentIndex = this.items.size()-1;
                    callback.onProgressUpdated(this.items.size() - 1);
                } else {
                    this.items.add(index, item);
                    this.currentIndex = index;
                    callback.onProgressUpdated(index);
                }
            }
        }
    }


    /**
     * Makes every run of content from position 1 on start with a divider. Each segment is a map of
     * index, startTime from TimeUtils.parseDuration, and endTime set 1000 below the next segment's
     * start. A content row whose start equals the current segment's start joins that segment;
     * otherwise a divider with the row's start is inserted before it. A divider whose start equals
     * the current segment's start is removed.
     */
    private void insertDividers() {

        Map<String, Object> dividersMap = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        VoiceNoteItem dividerItem;
        Map<String, Object> lastItem;

        // Example: if the rows after the title start at 5000, 5000 and a divider at 10000, the
        // first row gets a divider inserted before it, the second joins that segment, and the
        // divider closes it with endTime 9000. Null ids get a fresh dashless UUID as the walk
        // passes them.
        for ( int i = 1; i < this.items.size(); i++) {
            VoiceNoteItem item = this.items.get(i);
            if ( item.getId() == null ) {
                item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                this.items.set(i, item);
            }
            if ( item.getFileType() != VoiceNoteItem.Type.DIVIDER) {
                if ( list.size() > 0 ) {
                    String startTime;
                    startTime = item.getStartTime();

                    lastItem = list.get( list.size() -1 );
                    if ( (Long)lastItem.get("startTime") == TimeUtils.parseDuration(startTime)) {
                        continue;
                    }

                    lastItem.put("endTime", TimeUtils.parseDuration( startTime ) - 1000L); // 前一个片段的结束时间设为当前开始时间减一秒
                    list.set( list.size() -1, lastItem );


                    dividersMap = new HashMap<>();
                    startTime = item.getStartTime();
                    dividersMap.put("index", i);
                    dividersMap.put("startTime", TimeUtils.parseDuration( startTime ));
                    list.add(dividersMap);

                    dividerItem = new VoiceNoteItem();
                    dividerItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                    dividerItem.setFileType(VoiceNoteItem.Type.DIVIDER);
                    dividerItem.setStartTime(startTime);
                    // After the insert the content row sits at i+1; this i++ plus the loop
                    // increment move past it.
                    this.items.add( i, dividerItem );
                    i++;
                } else {
                    dividersMap = new HashMap<>();
                    String startTime = item.getStartTime();
                    dividersMap.put("index", i);
                    dividersMap.put("startTime", TimeUtils.parseDuration( startTime ));
                    list.add(dividersMap);

                    dividerItem = new VoiceNoteItem();
                    dividerItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                    dividerItem.setFileType(VoiceNoteItem.Type.DIVIDER);
                    dividerItem.setStartTime(startTime);
                    this.items.add( i, dividerItem );
                    i++;
                }
            } else {
                if ( list.size() > 0 ) {
                    lastItem = list.get( list.size() -1 );
                    // 与前一个分割行开始时间相同，则移除当前分割行
                    if ( (Long)lastItem.get("startTime") == TimeUtils.parseDuration( item.getStartTime() )) {
                        // Removing shifts the next row into i, so i-- makes the loop look at this
                        // position again.
                        this.items.remove(i);
                        i--;
                        continue;
                    }
                    lastItem.put("endTime", TimeUtils.parseDuration( item.getStartTime() ) - 1000L); // 前一个片段的结束时间设为当前开始时间减一秒
                    list.set( list.size() -1, lastItem );
                }
                dividersMap = new HashMap<>();
                String startTime = item.getStartTime();
                dividersMap.put("index", i);
                dividersMap.put("startTime", TimeUtils.parseDuration( startTime ));
                list.add(dividersMap);
            }
        }

    }
}
