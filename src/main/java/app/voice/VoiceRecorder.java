/*
 * Drives segmented voice recording, playback and upload through a single static instance.
 * startRecording begins a segment through the engine and starts the timer. pauseRecording stops
 * the segment and adds its length to recordedMillis; the first segment becomes recordFile, and
 * later ones go to segments and start a background merge task. syncState and toggleUpload turn a
 * tap into pause, stop playback or upload; uploads wait for pending merges, and large files on
 * mobile data need confirmation. finishRecording gives the voice attachment to the listener and
 * then tears the singleton down. create must run first, because init builds the engine and the
 * segment list.
 */
package app.voice;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import app.activity.ActivityListener;
import app.activity.ActivityTracker;
import app.api.urls.attachment.AttachmentManager;
import app.platform.mobile.service.api.ChatNavigation;
import app.voicecall.VoiceCallDialog;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.search.ActivityStack;

import com.elnoren.libhtmleditor.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.record.view.FloatRecordView;
import com.hyphenate.util.EasyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executor;

public class VoiceRecorder {

    public interface RecordListener {
        void onStart2();
        void onProgress(long duration);
        void onUploadFailed();
        void onRecordCompleted();
        void onRecordStopped();
        void onAttachmentReady(Attachment attachment);
        void onPlaybackStarted();
        void onPlaybackStopped();
        void onPaused();
        void onUploadBegin();
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Shared by the timer and merge tasks, so both run on this executor rather than AsyncTask's
     * default.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Static, so the overlay outlives any one instance; showFloatView removes the old view before
     * adding a new one.
     */
    public static FloatRecordView floatView = null;
    /**
     * Cid stamped on built attachments; it is created on demand and cleared by reset and
     * destroyInstance.
     */
    public static String recordId = null;
    public static VoiceRecorder instance;
    public static ActivityListener connectivityListener = new ActivityCallbacks();

    public Context context;
    public String objectTag;
    /**
     * First segment with a positive length, set by pauseRecording; playback, upload and
     * finishRecording all read this file.
     */
    public File recordFile;
    /**
     * Latest segment after the first; it is also appended to segments.
     */
    public File segmentFile;
    /**
     * Session title, set once in startRecording and kept across pauses, unlike fileName, which is
     * renewed on every start.
     */
    public String fileTitle;
    /**
     * Wall-clock start of the current timed span; startTimer resets it on each record or play
     * start.
     */
    public long startTime;
    // 1 recording, 2 playback stopped, 3 playing, 4 recording paused
    public int state;
    public MediaPlayer player;
    /**
     * Sum of the lengths returned for finished segments; the live span since startTime is not
     * included.
     */
    public long recordedMillis;
    public app.voice.recorder.VoiceRecorder engine;
    public RecordListener listener;
    public String fileName;
    public boolean uploading;
    public boolean stopRequested;
    /**
     * Holds the SecondaryMergeTask started by startUploadTask.
     */
    public AsyncTask<Void, Void, Void> uploadTask;
    public int source;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public AsyncTask<Void, Long, Void> timerTask;
    public long duration;
    public Handler handler;
    /**
     * While true, startUploadTask starts no second merge task.
     */
    public boolean converting;
    /**
     * When set, toggleUpload and finishOrUpload give the recording to the listener instead of
     * uploading it.
     */
    public boolean finished;
    public SimpleDateFormat timeFormat;
    public boolean pausing;
    public MutableLiveData<Integer> stateLiveData;
    /**
     * Segments recorded after the first that wait to be merged; while the list is not empty, play
     * and upload requests start the merge task instead.
     */
    public List<File> segments;
    public PhoneStateListener phoneStateListener;

    /**
     * Sets defaults and builds the call-state listener only; the engine and segments stay null,
     * and nothing is registered, until init runs.
     */
    public VoiceRecorder(Context context) {
        handler = new ProgressHandler(this);
        windowManager = null;
        layoutParams = null;
        duration = 0;
        state = 0;
        startTime = 0;
        recordedMillis = 0;
        converting = false;
        uploading = false;
        stopRequested = false;
        timeFormat = new SimpleDateFormat("H:mm:ss");
        pausing = false;
        stateLiveData = new MutableLiveData<>();
        phoneStateListener = new CallStateListener(this);

        this.context = context;
    }

    /**
     * Null before create and after destroyInstance.
     */
    public static VoiceRecorder getInstance() {
        return instance;
    }

    public static VoiceRecorder create(Context context) {
        // Built on the application context, so the long-lived static instance holds no Activity;
        // the new object becomes the instance before init runs.
        instance = new VoiceRecorder(context.getApplicationContext());
        instance.init();
        return instance;
    }

    public static boolean hasRecordFile() {
        // True once pauseRecording has stored the first segment as recordFile.
        return instance != null && instance.recordFile != null;
    }

    public static boolean isFloatViewShown() {
        return floatView != null;
    }

    public static void hideFloatViewOf() {
        if (instance != null) {
            instance.removeFloatView();
        }
    }

    public static String getCurrentRecordId() {
        return recordId;
    }

    public static void destroyInstance() {
        // Releases the instance first, then clears the shared cid and the activity listener, so a
        // later create starts with a fresh id.
        if (instance != null) {
            instance.release();
        }
        recordId = null;
        if (connectivityListener != null) {
            ActivityTracker.getInstance().removeListener(connectivityListener);
        }
        instance = null;
    }

    public List<File> getSegments() {
        return segments;
    }

    public boolean isUploading() {
        return uploading;
    }

    public Attachment buildAttachment() {
        // Returns null when there is no path or no file; unlike finishRecording, the file length
        // and voice length are left at zero.
        String path = getRecordPath();
        if (StringUtils3.isBlank(path)) {
            return null;
        }
        File recordFile = new File(path);
        if (!recordFile.exists()) {
            return null;
        }
        AttVoice attVoice = new AttVoice();
        attVoice.setCreateTime(startTime);
        attVoice.setFileLength(0);
        attVoice.setVoiceLength(0);
        attVoice.setUrl("");
        attVoice.setObjectId("");
        attVoice.setObjectId2("");
        attVoice.setFileTitle(recordFile.getName());
        attVoice.setLocal_Path(recordFile.getAbsolutePath());
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(26);
        attachment.setAtt_voice(attVoice);
        // The cid is shared with finishRecording, so repeated calls in one session carry the same
        // id.
        if (TextUtils.isEmpty(recordId)) {
            recordId = UUID.randomUUID().toString();
        }
        attachment.setCid(recordId);
        return attachment;
    }

    public static int getStateOf(VoiceRecorder recorder) {
        return recorder.state;
    }

    public static boolean isFinishedOf(VoiceRecorder recorder) {
        return recorder.finished;
    }

    public static String getFileTitleOf(VoiceRecorder recorder) {
        return recorder.fileTitle;
    }

    public static long getRecordedMillisOf(VoiceRecorder recorder) {
        return recorder.recordedMillis;
    }

    public static int getSourceOf(VoiceRecorder recorder) {
        return recorder.source;
    }

    public static File getRecordFileOf(VoiceRecorder recorder) {
        return recorder.recordFile;
    }

    public static List<File> getSegmentsOf(VoiceRecorder recorder) {
        return recorder.segments;
    }

    public static RecordListener getListenerOf(VoiceRecorder recorder) {
        return recorder.listener;
    }

    public static MediaPlayer getPlayerOf(VoiceRecorder recorder) {
        return recorder.player;
    }

    public static void showTimeLimitDialogOf(VoiceRecorder recorder) {
        recorder.showTimeLimitDialog();
    }

    public static AsyncTask getConvertTaskOf(VoiceRecorder recorder) {
        return recorder.uploadTask;
    }

    public static void uploadFileOf(VoiceRecorder recorder, File file) {
        recorder.uploadFile(file);
    }

    public static void finishRecordingOf(VoiceRecorder recorder) {
        recorder.finishRecording();
    }

    public static FloatRecordView getFloatView() {
        return floatView;
    }

    public static boolean isStopRequestedOf(VoiceRecorder recorder) {
        return recorder.stopRequested;
    }

    public static boolean isPausingOf(VoiceRecorder recorder) {
        return recorder.pausing;
    }

    public static String getRecordId() {
        return recordId;
    }

    public static MutableLiveData getStateLiveDataOf(VoiceRecorder recorder) {
        return recorder.stateLiveData;
    }

    public static boolean setUploading(VoiceRecorder recorder, boolean value) {
        recorder.uploading = value;
        return value;
    }

    public static boolean setStopRequested(VoiceRecorder recorder, boolean value) {
        recorder.stopRequested = value;
        return value;
    }

    public static boolean setConverting(VoiceRecorder recorder, boolean value) {
        recorder.converting = value;
        return value;
    }

    public static boolean setPausing(VoiceRecorder recorder, boolean value) {
        recorder.pausing = value;
        return value;
    }

    public static String setRecordId(String value) {
        recordId = value;
        return value;
    }

    public static void setRecordIdGlobal(String value) {
        recordId = value;
    }

    public void init() {
        // The engine reports through handler, which the constructor has already created.
        engine = new app.voice.recorder.VoiceRecorder(handler);
        // On a second init the list is reused and cleared, so no segment from an earlier session
        // remains.
        if (segments == null) {
            segments = new ArrayList();
        } else {
            segments.clear();
        }
        // GMT stops formatDuration's millisecond counts from shifting by the local offset:
        // 3,723,000 ms formats as 1:02:03 in every zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // From here on, call-state changes are delivered to phoneStateListener.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        ActivityTracker.getInstance().addListener(connectivityListener);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setObjectTag(String objectTag) {
        this.objectTag = objectTag;
    }

    public String getObjectTag() {
        return objectTag;
    }

    public void setFinishedFlag(boolean flag) {
        this.finished = flag;
    }

    public MutableLiveData<Integer> getStateLiveData() {
        return stateLiveData;
    }

    public void removeFloatView() {
        // Removes the view through the windowManager saved by showFloatView and clears the static
        // reference.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public void release() {
        // Cancels the timer, detaches the listener, then resets everything else.
        if (timerTask != null) {
            timerTask.cancel(true);
        }
        listener = null;
        reset();
    }

    /**
     * Stops the engine, deletes every segment file still on disk, zeroes counters and flags,
     * cancels any merge task, and releases the player and the overlay; recordFile's own file is
     * only dereferenced, not deleted.
     */
    private void reset() {
        if (engine != null) {
            engine.stopRecording();
        }
        if (recordFile != null) {
            recordFile = null;
        }
        if (segmentFile != null) {
            segmentFile = null;
        }
        for (File file : segments) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        recordId = null;
        state = 0;
        startTime = 0;
        recordedMillis = 0;
        duration = 0;
        converting = false;
        fileTitle = "";
        fileName = "";
        uploading = false;
        stopRequested = false;
        pausing = false;
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public File getCurrentRecordFile() {
        return recordFile;
    }

    public String getRecordPath() {
        // Before the first pause recordFile is null, so the engine's output path is returned
        // instead.
        return recordFile == null ? engine.buildOutputPath(context) : recordFile.getPath();
    }

    public int getStateValue() {
        return state;
    }

    public long getRecordedMillis() {
        return recordedMillis;
    }

    public void startRecording() {
        // fileTitle survives pauses, so a resumed session keeps its first timestamp, while
        // fileName below is new for each segment.
        if (TextUtils.isEmpty(fileTitle)) {
            fileTitle = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        }
        fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        if (floatView != null) {
            floatView.setPause(false);
            floatView.startTiming();
        }
        // The cid is made on the first start and reused until reset.
        if (TextUtils.isEmpty(recordId)) {
            recordId = UUID.randomUUID().toString();
        }
        try {
            // A start that throws, or that leaves the engine not recording, removes the overlay,
            // shows the failure toast and leaves state unchanged.
            engine.startRecording(null, fileName, context);
            if (!engine.isRecording()) {
                if (floatView != null) {
                    removeFloatView();
                }
                ToastUtils2.show(context, "开启录音失败!");
                return;
            }
            // startTimer resets startTime, so the span measured from it covers only this segment.
            startTimer();
            state = 1;
            if (listener != null) {
                listener.onStart2();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (floatView != null) {
                removeFloatView();
            }
            ToastUtils2.show(context, "开启录音失败!");
        }
    }

    /**
     * Pending segments come first and are merged with pausing set; otherwise a finished recording
     * is handed over, and in any other case nothing happens.
     */
    public void finishOrUpload() {
        if (!segments.isEmpty()) {
            startUploadTask(true, false);
        } else if (finished) {
            finishRecording();
        }
    }

    public void playRecording() {
        // With segments pending, the merge task runs with stop set instead of playing now.
        if (!segments.isEmpty()) {
            startUploadTask(false, true);
            return;
        }
        if (!recordFile.exists()) {
            return;
        }
        // Playback is refused while a voice call is active.
        if (app.study.mobile.attachment.AttachmentManager.get(ChatNavigation.class).isVoiceCallActive()) {
            ToastUtils2.show(context, R.string.on_voice_call);
            return;
        }
        // The player is created and prepared once, then reused by later calls until it is
        // released; audio goes to the music stream in normal mode with the speakerphone off.
        if (player == null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            player = new MediaPlayer();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                FileInputStream fileInputStream = new FileInputStream(recordFile);
                player.setDataSource(fileInputStream.getFD());
                player.prepare();
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                player.setOnErrorListener(new PlaybackErrorListener(this));
            } catch (Exception e) {
                // A failed setup releases the half-built player and returns with state unchanged.
                e.printStackTrace();
                player.release();
                player = null;
                return;
            }
        }
        state = 3;
        startTimer();
        if (listener != null) {
            listener.onPlaybackStarted();
        }
        // start is only reached when prepare succeeded, because a failure above releases the
        // player and returns.
        player.start();
    }

    /**
     * Routes a tap by state: recording pauses, playback stops, stopped or paused goes to upload,
     * and state 0 does nothing.
     */
    public void syncState() {
        // The state is read once, so a pause below that changes the field does not also upload.
        int state = getStateValue();
        if (state == 1) {
            pauseRecording();
        }
        if (state == 3) {
            pausePlayback();
        }
        if (state == 2 || state == 4) {
            toggleUpload();
        }
    }

    public void pausePlayback() {
        // Assumes a timer was already started, as playRecording does before setting state 3.
        timerTask.cancel(true);
        // The player is released only while it is playing; either way the state becomes 2 and the
        // listener is told.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
        state = 2;
        if (listener != null) {
            listener.onPlaybackStopped();
        }
    }

    /**
     * Order matters: pending merges come first, then the finished hand-off, then the duplicate,
     * network and data-size checks before the upload.
     */
    public void toggleUpload() {
        if (!segments.isEmpty()) {
            startUploadTask(true, false);
            return;
        }
        // files of 2 MB or more on a metered network need confirmation first
        if (finished) {
            // In finished mode only the mobile-data size check applies; network availability is
            // not tested before the file is handed over.
            if (NetworkUtils2.isMobile(context) && recordFile != null && recordFile.length() >= 2097152) {
                showCellularWarning(recordFile.length());
                return;
            }
            finishRecording();
            return;
        }

        // A second tap while an upload runs is ignored.
        if (uploading) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils2.show(context, "网络已断开");
            return;
        }

        // Example: a 3,145,728-byte file on mobile data is at least 2,097,152 bytes, so the
        // warning showing 3.0MB appears instead of the upload.
        if (NetworkUtils2.isMobile(context) && recordFile != null && recordFile.length() >= 2097152) {
            showCellularWarning(recordFile.length());
            return;
        }
        // Set before uploadFile, which clears it again if the file is missing.
        uploading = true;
        uploadFile(recordFile);
    }

    public void pauseRecording() {
        // i stays 0 when stopping the engine throws, so no segment is recorded for that span.
        long i = 0;

        try {
            i = engine.stopRecordingMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String safeToast = context.getResources().getString(R.string.recording_without_permission);

        // The state becomes 4 and the timer stops even when no audio was captured.
        state = 4;

        if (timerTask != null) {
            timerTask.cancel(true);
        }

        // Example: a first pause returning 12000 sets recordedMillis to 12000 and makes the output
        // file recordFile; a second pause returning 8000 brings it to 20000, adds that file to
        // segments and starts a merge.
        if (i > 0) {
            recordedMillis += i;
            if (recordFile == null) {
                recordFile = new File(engine.buildOutputPath(context));
            } else {
                segmentFile = new File(engine.buildOutputPath(context));
                segments.add(segmentFile);
                startUploadTask(false, false);
            }
        } else {
            if (recordedMillis > 0 && i == 401) {
                ToastUtils2.show(context, safeToast);
            }
        }

        // A shown overlay freezes its timer and switches to the paused look.
        if (floatView != null) {
            floatView.setPause(true);
            floatView.stopTiming();
        }

        if (listener != null) {
            listener.onPaused();
        }
    }

    /**
     * Example: 3,723,000 ms is at least one hour and prints as 1:02:03, while 65,000 ms prints as
     * 01:05; applyPattern changes the shared formatter on each call.
     */
    private String formatDuration(long delta) {
        String dateText;
        if (delta >= 3600000) {
            timeFormat.applyPattern("H:mm:ss");
            dateText = timeFormat.format(delta);
        } else {
            timeFormat.applyPattern("mm:ss");
            dateText = timeFormat.format(delta);
        }
        return dateText;
    }

    /**
     * Does nothing unless recordFile exists on disk.
     */
    private void finishRecording() {
        if (recordFile != null && recordFile.exists()) {
            AttVoice voice = new AttVoice();
            voice.setCreateTime(startTime);
            voice.setFileLength(recordFile.length());
            // Whole seconds, truncated: 65,999 ms is stored as 65.
            voice.setVoiceLength(recordedMillis / 1000L);
            voice.setUrl("");
            voice.setObjectId("");
            voice.setObjectId2("");
            voice.setFileTitle(fileTitle);
            voice.setLocal_Path(recordFile.getAbsolutePath());

            Attachment attachment = new Attachment();
            attachment.setAttachmentType(26);
            attachment.setAtt_voice(voice);

            if (TextUtils.isEmpty(recordId)) {
                recordId = UUID.randomUUID().toString();
            }
            attachment.setCid(recordId);
            setObjectTag((String) null);
            // The listener gets the attachment before destroyInstance detaches it and clears the
            // cid and the static instance.
            if (listener != null) {
                listener.onAttachmentReady(attachment);
            }
            uploading = false;
            // After this the instance is released, its segment files are deleted and getInstance
            // returns null.
            destroyInstance();
        }
    }

    /**
     * Prints one truncated decimal place: 2,621,440 bytes gives 2.5MB, 1,536 gives 1.5KB, and
     * anything under 1024 is printed in bytes, such as 500B.
     */
    public String formatSize(long size) {
        long kb = size / 1024L;
        if (kb > 0L) {
            long mb = size / 1048576L;
            return mb > 0L ? mb + "." + (size % 1048576L * 10L / 1048576L) + "MB" : kb + "." + (size % 1024L * 10L / 1024L) + "KB";
        }
        return size + "B";
    }

    /**
     * Marks the start of a new span and replaces any running timer with a fresh RecordTimerTask on
     * the shared executor.
     */
    private void startTimer() {
        startTime = System.currentTimeMillis();
        if (timerTask != null && !timerTask.isCancelled()) {
            timerTask.cancel(true);
        }
        timerTask = new RecordTimerTask(this);
        timerTask.executeOnExecutor(executor);
    }

    private void showTimeLimitDialog() {
        // The dialog shows only while the app is in the foreground and the top activity is alive;
        // otherwise the limit passes without a dialog.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!EasyUtils.isAppRunningForeground(context) || activity == null || activity.isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("录音时间达到5小时上限，已停止录音。");
        // The cancel button has no listener; the upload button is wired to DeleteConfirmListener.
        dialog.setCancelButton(R.string.comment_ok, null);
        dialog.setOkButton(R.string.record_upload, new DeleteConfirmListener(this));
        dialog.show();
    }

    private void showCellularWarning(long length) {
        // Cancel goes to CancelDialogListener and upload goes to ConfirmRecordDialogListener; the
        // message includes the size from formatSize.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("正在使用非WiFi环境，上传将消耗" + formatSize(length) + "流量，是否继续上传?");
        dialog.setCancelButton(R.string.cancel, new CancelDialogListener(this));
        dialog.setOkButton(R.string.record_upload, new ConfirmRecordDialogListener(this));
        dialog.show();
    }

    public void showFloatView() {
        // Any existing overlay is removed first, so repeated calls leave one view on screen.
        removeFloatView();
        floatView = new FloatRecordView(context);
        // Shows recorded time plus the live span: for example, 20000 ms recorded and 5000 ms since
        // startTime displays 00:25.
        floatView.setText(formatDuration(recordedMillis + System.currentTimeMillis() - startTime));
        floatView.setOnClickListener(new RecordButtonListener(this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The app-wide float params (AppApplication.getLayoutParams) would pull the whole app in;
        // the recorder keeps its own, made on the first show and reused after.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Before Android O the overlay uses TYPE_PHONE, because TYPE_APPLICATION_OVERLAY exists
        // only from O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the view reach the
        // app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With top-left gravity, x places the 72 dp view 68 dp in from the right edge, and y
        // places it 60 dp below the top.
        layoutParams.x = screenWidth - DisplayUtils.dp2px(context, 68.0F);
        layoutParams.y = DisplayUtils.dp2px(context, 60.0F);
        layoutParams.width = DisplayUtils.dp2px(context, 72.0F);
        layoutParams.height = DisplayUtils.dp2px(context, 72.0F);
        // The overlay starts in the paused look when recording is paused.
        if (state == 4) {
            floatView.setPause(true);
        } else {
            floatView.setPause(false);
        }
        windowManager.addView(floatView, layoutParams);
    }

    private void uploadFile(File file) {
        // Pending segments start the merge task instead, with pausing set.
        if (!segments.isEmpty()) {
            startUploadTask(true, false);
            return;
        }
        if (file != null && file.exists()) {
            if (listener != null) {
                listener.onUploadBegin();
            }
            String path = file.getPath();
            // The extension is the text after the last dot, so /a/rec.amr gives amr; a path with
            // no dot yields the whole path.
            String ext = path.substring(path.lastIndexOf(".") + 1);
            AttachmentManager.getInstance().upload(file, new VoiceUploadCallback(this, file, ext));
        } else {
            // A missing file clears uploading, so a later toggleUpload can try again.
            uploading = false;
        }
    }

    private void startUploadTask(boolean pausing, boolean stop) {
        // The flags are stored before the converting check, so they are updated even when no new
        // task starts.
        setPausing(this, pausing);
        setStopRequested(this, stop);
        if (converting) {
            return;
        }
        if (uploadTask != null && uploadTask.isCancelled()) {
            setConverting(this, false);
            uploadTask.cancel(true);
        }
        // A fresh task is created each time, because an AsyncTask instance can run only once.
        uploadTask = new SecondaryMergeTask(this);
        uploadTask.executeOnExecutor(executor);
    }

    public long getDuration() {
        return duration;
    }

    public void requestPermissionsAndStart(Fragment fragment, PermissionCallback callback) {
        // The fragment is used when present and its context is not destroyed; otherwise the top
        // activity is used, and the requester is later bound to it.
        FragmentActivity activity = null;
        RxPermissions requester = null;
        if (fragment == null || ImageLoader.isDestroyed(fragment.getContext())) {
            activity = (FragmentActivity) ActivityStack.getInstance().getTopActivity();
        } else {
            activity = fragment.getActivity();
            requester = new RxPermissions(fragment);
        }
        if (activity == null) {
            // With no activity the callback gets false, and the instance is destroyed only when no
            // audio has been kept.
            if (callback != null) {
                if (!hasRecordFile()) {
                    destroyInstance();
                }
                callback.onResult(false);
            }
            return;
        }
        if (requester == null) {
            requester = new RxPermissions(activity);
        }
        // When VoiceCallDialog.hasPermission returns true, storage and record-audio permissions
        // are requested through RxPermissions; otherwise VoiceCallDialog's own request flow runs
        // with the callback.
        if (VoiceCallDialog.getInstance().hasPermission(activity)) {
            requester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe(new PermissionResultConsumer(this, callback));
        } else {
            VoiceCallDialog.getInstance().requestPermission(activity, new VoiceCallDialogCallback(this, callback));
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static void setFinished(VoiceRecorder owner, boolean value) {
        // Static form of setFinishedFlag; toggleUpload and finishOrUpload read the flag.
        owner.finished = value;
    }
}
