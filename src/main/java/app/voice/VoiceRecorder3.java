/*
 * Controls pause-and-resume voice recording through a single static instance that create builds
 * and release tears down. That instance drives a lower-level recorder, shows a floating overlay
 * with the elapsed time, and joins the recorded pieces into one file. create runs init,
 * requestPermission puts startRecording behind storage and audio access, and each pauseRecording
 * stops the current piece, makes the first piece the output file and queues later ones for
 * RecordMergeTask to append. upload and startUpload merge any queued pieces first, then either
 * save the file as a local attachment (forceSave) or upload it, reporting through
 * RecordStateListener.
 */
package app.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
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
import app.voicecall.VoiceCallDialog;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;
import app.search.ActivityStack;

import com.elnoren.libhtmleditor.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.record.view.FloatRecordView;
import com.hyphenate.util.EasyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;

public class VoiceRecorder3 {
    /**
     * Set by create and cleared by release; the static helpers hasOutputFile, dismissFloatView and
     * release act on whichever recorder it holds.
     */
    public static VoiceRecorder3 instance;
    /**
     * Lower-level recorder created in init; every start, stop and path call goes through it, so
     * init must run first.
     */
    public app.voice.recorder.VoiceRecorder recorder;
    /**
     * Shared by the progress timer task and the merge task.
     */
    public static Executor executor = ExecutorFactory.create();
    public Handler handler;
    /**
     * Null until the first pause that returns a positive duration; that piece becomes the output
     * file, and later pieces are appended to it.
     */
    public File outputFile;
    /**
     * The latest piece queued for merging after the first pause.
     */
    public File segmentFile;
    /**
     * 0 after construction or reset, 1 once startRecording succeeds, and 4 after pauseRecording.
     */
    public int state;
    public long startTime;
    /**
     * Milliseconds summed over all pauses; saveRecord stores the total in whole seconds.
     */
    public long recordedDuration;
    /**
     * Stops a second upload() from starting an upload; it is cleared by saveRecord, by startUpload
     * when the file is missing, and by reset.
     */
    public boolean uploading;
    public boolean finishAfterMerge;
    public AsyncTask<Void, Long, Void> timerTask;
    public AsyncTask<Void, Void, Void> mergeTask;
    /**
     * Queue of pieces waiting to be appended, oldest first; it is created or cleared in init and
     * consumed from index 0 by RecordMergeTask.
     */
    public List<File> segmentFiles;
    public WindowManager windowManager;
    /**
     * Static, so at most one overlay exists across instances; null means no overlay is on screen.
     */
    public static FloatRecordView floatView = null;
    public WindowManager.LayoutParams layoutParams;
    public long tickStart;
    /**
     * True while a RecordMergeTask is copying; mergeSegments starts no new task while it is set.
     */
    public boolean merging;
    /**
     * Defaults to the first start time in yyyyMMddHHmmss form and is kept across resumes until
     * reset.
     */
    public String fileTitle;
    public String startTimeText;
    /**
     * When set, upload saves the file as a local attachment instead of sending it.
     */
    public boolean forceSave;
    public Context context;
    /**
     * Formats durations; init sets it to GMT so that a millisecond count prints as elapsed time
     * with no zone offset.
     */
    public SimpleDateFormat timeFormat;
    public MediaPlayer player;
    public Handler uiHandler;
    public RecordStateListener stateListener;
    /**
     * Set by mergeSegments; RecordMergeTask uploads or saves after merging only when this is true.
     */
    public boolean uploadPending;
    /**
     * Registered with ActivityTracker in init and removed in release.
     */
    public static ActivityListener networkListener = new RecorderActivityCallbacks();
    /**
     * Listens for call-state changes from init until destroy.
     */
    public PhoneStateListener phoneListener;

    /**
     * The no-argument Handlers bind to the calling thread's Looper, so the recorder must be built
     * on a thread that has one, such as the main thread.
     */
    public VoiceRecorder3(Context context) {
        this.handler = new Handler();
        this.state = 0;
        this.startTime = 0L;
        this.recordedDuration = 0L;
        this.uploading = false;
        this.finishAfterMerge = false;
        this.windowManager = null;
        this.layoutParams = null;
        this.tickStart = 0L;
        this.merging = false;
        this.forceSave = false;
        this.timeFormat = new SimpleDateFormat("H:mm:ss");
        this.uiHandler = new Handler();
        this.uploadPending = false;
        this.phoneListener = new RecorderPhoneStateListener(this);
        this.context = context;
    }

    /**
     * Static pass-throughs used by the helper listeners and tasks; each one reads or calls on the
     * given recorder, which must not be null.
     */
    public static int getStateOf(VoiceRecorder3 recorder) {
        return recorder.state;
    }

    public static MediaPlayer getPlayerOf(VoiceRecorder3 recorder) {
        return recorder.player;
    }

    public static boolean isForceSaveOf(VoiceRecorder3 recorder) {
        return recorder.forceSave;
    }

    public static AsyncTask getMergeTaskOf(VoiceRecorder3 recorder) {
        return recorder.mergeTask;
    }

    public static void saveRecordOf(VoiceRecorder3 recorder) {
        recorder.saveRecord();
    }

    public static String getFileTitleOf(VoiceRecorder3 recorder) {
        return recorder.fileTitle;
    }

    public static long getRecordedDurationOf(VoiceRecorder3 recorder) {
        return recorder.recordedDuration;
    }

    public static RecordStateListener getStateListenerOf(VoiceRecorder3 recorder) {
        return recorder.stateListener;
    }

    public static void showLimitDialogOf(VoiceRecorder3 recorder) {
        recorder.showLimitDialog();
    }

    public static File getOutputFileOf(VoiceRecorder3 recorder) {
        return recorder.outputFile;
    }

    public static List getSegmentFilesOf(VoiceRecorder3 recorder) {
        return recorder.segmentFiles;
    }

    public static boolean isUploadPendingOf(VoiceRecorder3 recorder) {
        return recorder.uploadPending;
    }

    /**
     * Does nothing when no recorder instance exists.
     */
    public static void dismissFloatView() {
        VoiceRecorder3 current = VoiceRecorder3.instance;
        if (current != null) {
            current.hideFloatView();
        }
    }

    /**
     * Returns the recorder to its initial state: stops the lower-level recorder, deletes the
     * queued piece files, zeroes counters and flags, cancels the merge task, releases the player
     * and hides the overlay. segmentFiles must be non-null, so init must have run.
     */
    private void reset() {
        app.voice.recorder.VoiceRecorder recorder = this.recorder;
        if (recorder != null) {
            recorder.stopRecording();
        }
        if (outputFile != null) {
            // Only the reference is dropped; the merged file stays on disk, unlike the piece files
            // deleted below.
            outputFile = null;
        }
        if (segmentFile != null) {
            segmentFile = null;
        }
        for (File file : segmentFiles) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        state = 0;
        startTime = 0L;
        recordedDuration = 0L;
        tickStart = 0L;
        merging = false;
        fileTitle = "";
        startTimeText = "";
        uploading = false;
        finishAfterMerge = false;
        uploadPending = false;
        AsyncTask<Void, Void, Void> task = mergeTask;
        if (task != null) {
            task.cancel(true);
        }
        MediaPlayer player = this.player;
        if (player != null) {
            player.release();
            this.player = null;
        }
        hideFloatView();
    }

    /**
     * Does nothing unless the output file exists. Otherwise it builds the voice attachment, hands
     * it to the listener and releases the static instance.
     */
    private void saveRecord() {
        File outputFile = this.outputFile;
        if (outputFile != null && outputFile.exists()) {
            AttVoice voice = new AttVoice();
            voice.setCreateTime(startTime);
            voice.setFileLength(this.outputFile.length());
            // Stored as whole seconds with the fraction truncated, so 95,400 ms becomes 95.
            voice.setVoiceLength(recordedDuration / 1000L);
            voice.setUrl("");
            voice.setObjectId("");
            voice.setObjectId2("");
            voice.setFileTitle(fileTitle);
            voice.setLocal_Path(this.outputFile.getAbsolutePath());
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(26);
            attachment.setAtt_voice(voice);
            RecordStateListener listener = stateListener;
            if (listener != null) {
                listener.onSaved(attachment);
            }
            uploading = false;
            // release() destroys whichever recorder is in instance and clears it, so the recording
            // session ends here.
            release();
        }
    }

    /**
     * Restarts the elapsed-time clock for each recorded piece and replaces any progress task that
     * is still running.
     */
    private void startTimer() {
        startTime = System.currentTimeMillis();
        AsyncTask<Void, Long, Void> timerTask = this.timerTask;
        if (timerTask != null && !timerTask.isCancelled()) {
            this.timerTask.cancel(true);
        }
        this.timerTask = new RecordingProgressTask(this);
        this.timerTask.executeOnExecutor(executor, new Void[0]);
    }

    /**
     * The limit dialog appears only when the app is in the foreground and the top activity is
     * alive; otherwise the overlay is just removed.
     */
    private void showLimitDialog() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (EasyUtils.isAppRunningForeground(context) && activity != null && !activity.isFinishing()) {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessage("\u5f55\u97f3\u65f6\u95f4\u8fbe\u52305\u5c0f\u65f6\u4e0a\u9650\uff0c\u5df2\u505c\u6b62\u5f55\u97f3\u3002");
            dialog.setNegativeButton(R.string.comment_ok, null);
            dialog.setPositiveButton(R.string.record_upload, new LimitUploadClickListener(this));
            dialog.show();
            return;
        }
        hideFloatView();
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Must run before recording: it builds the lower-level recorder on handler, readies an empty
     * piece queue, and registers the phone and activity listeners.
     */
    public void init() {
        recorder = new app.voice.recorder.VoiceRecorder(handler);
        List<File> files = segmentFiles;
        if (files == null) {
            segmentFiles = new ArrayList<>();
        } else {
            files.clear();
        }
        // GMT keeps formatDuration from adding the device's zone offset to a duration.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // 32: listen for call state changes
        ((TelephonyManager) context.getSystemService("phone")).listen(phoneListener, 32);
        ActivityTracker.getInstance().addListener(networkListener);
    }

    /**
     * Fetches the window manager on first use; setting floatView to null after removal is what
     * isFloatViewShowing reports.
     */
    public void hideFloatView() {
        FloatRecordView view = floatView;
        if (view != null) {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService("window");
            }
            windowManager.removeView(view);
            floatView = null;
        }
    }

    /**
     * Starts or resumes recording. The overlay is resumed or shown before the lower-level start.
     * If that start throws or leaves the recorder not recording, the overlay is removed, a toast
     * is shown and state keeps its old value.
     */
    public void startRecording() {
        if (TextUtils.isEmpty(fileTitle)) {
            fileTitle = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        }
        // A fresh timestamp for each piece is passed to the lower-level recorder.
        startTimeText = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        FloatRecordView view = floatView;
        if (view != null) {
            view.setPause(false);
            floatView.startTiming();
        } else {
            showFloatView();
        }
        try {
            recorder.startRecording(null, startTimeText, context);
            if (!recorder.isRecording()) {
                if (floatView != null) {
                    hideFloatView();
                }
                ToastUtils2.show(context, "\u5f00\u542f\u5f55\u97f3\u5931\u8d25!");
                return;
            }
            // Only a confirmed start restarts the timer and sets state 1.
            startTimer();
            state = 1;
            if (floatView != null) {
                floatView.setPause(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (floatView != null) {
                hideFloatView();
            }
            ToastUtils2.show(context, "\u5f00\u542f\u5f55\u97f3\u5931\u8d25!");
        }
    }

    /**
     * The checks run in order. Queued pieces are merged first with uploadPending set, and
     * RecordMergeTask later calls back here or into startUpload. With forceSave the file is saved
     * locally, after a confirm dialog on mobile data. Otherwise an upload needs no upload already
     * in progress, a connection, and confirmation for large files on mobile data.
     */
    public void upload() {
        if (!segmentFiles.isEmpty()) {
            mergeSegments(true, false);
            return;
        }
        // The save path skips the connection and uploading checks.
        if (forceSave) {
            if (NetworkUtils2.isMobile(context)) {
                File outputFile = this.outputFile;
                // ask before using mobile data for files of 2 MB or more
                if (outputFile != null && outputFile.length() >= 2097152L) {
                    showUploadConfirmDialog(this.outputFile.length());
                    return;
                }
            }
            saveRecord();
            return;
        }
        if (uploading) {
            return;
        }
        if (!NetworkUtils2.isConnected(context)) {
            ToastUtils2.show(context, "\u7f51\u7edc\u5df2\u65ad\u5f00");
            return;
        }
        if (NetworkUtils2.isMobile(context)) {
            File outputFile = this.outputFile;
            // Uses the same 2,097,152-byte (2 x 1024 x 1024) threshold as the save path.
            if (outputFile != null && outputFile.length() >= 2097152L) {
                showUploadConfirmDialog(this.outputFile.length());
                return;
            }
        }
        // Set before startUpload so that a repeated call stops at the uploading check.
        uploading = true;
        startUpload(this.outputFile);
    }

    /**
     * Goes straight to startUpload, skipping upload()'s forceSave, network and size checks.
     */
    public static void uploadFileOf(VoiceRecorder3 recorder, File file) {
        recorder.startUpload(file);
    }

    /**
     * Each of these setters returns the value it stored.
     */
    public static boolean setMerging(VoiceRecorder3 recorder, boolean merging) {
        recorder.merging = merging;
        return merging;
    }

    public static boolean setUploadPending(VoiceRecorder3 recorder, boolean uploadPending) {
        recorder.uploadPending = uploadPending;
        return uploadPending;
    }

    public static VoiceRecorder3 getInstance() {
        return instance;
    }

    /**
     * The permission failure paths use this to keep a recorder that already holds recorded audio;
     * it is false when there is no instance.
     */
    public static boolean hasOutputFile() {
        VoiceRecorder3 current = VoiceRecorder3.instance;
        return current != null && current.outputFile != null;
    }

    public static boolean isFloatViewShowing() {
        return floatView != null;
    }

    /**
     * Tears down this recorder: cancels the timer, drops the state listener, stops call-state
     * listening by passing 0 (LISTEN_NONE) and then resets all state.
     */
    public void destroy() {
        AsyncTask<Void, Long, Void> timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel(true);
        }
        stateListener = null;
        ((TelephonyManager) context.getSystemService("phone")).listen(phoneListener, 0);
        reset();
    }

    public File getOutputFile() {
        return outputFile;
    }

    /**
     * Before the first pause there is no output file, so the lower-level recorder supplies the
     * path.
     */
    public String getFilePath() {
        File outputFile = this.outputFile;
        return outputFile == null ? recorder.buildOutputPath(context) : outputFile.getPath();
    }

    public int getState() {
        return state;
    }

    public long getRecordedDuration() {
        return recordedDuration;
    }

    public List<File> getSegmentFiles() {
        return segmentFiles;
    }

    public static boolean setUploading(VoiceRecorder3 recorder, boolean uploading) {
        recorder.uploading = uploading;
        return uploading;
    }

    /**
     * After this, getInstance returns null and hasOutputFile is false until create runs again.
     */
    public static void release() {
        VoiceRecorder3 current = VoiceRecorder3.instance;
        if (current != null) {
            current.destroy();
        }
        if (networkListener != null) {
            ActivityTracker.getInstance().removeListener(networkListener);
        }
        VoiceRecorder3.instance = null;
    }

    /**
     * Replaces any existing overlay with a new one that shows the elapsed time and is wired to
     * FloatViewClickListener. Adding an overlay window needs the draw-over-other-apps permission.
     */
    public void showFloatView() {
        hideFloatView();
        floatView = new FloatRecordView(context);
        floatView.setText(formatDuration(recordedDuration + System.currentTimeMillis() - startTime));
        floatView.setOnClickListener(new FloatViewClickListener(this));
        windowManager = (WindowManager) context.getSystemService("window");
        // The app-wide float params (AppApplication.getLayoutParams) would pull the whole app in;
        // the recorder keeps its own, made on the first show and reused after.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        WindowManager.LayoutParams params = layoutParams;
        // overlay window type; older systems use the phone window type
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        WindowManager.LayoutParams floatParams = layoutParams;
        floatParams.format = PixelFormat.RGBA_8888;
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Places the overlay near the top right. On a 1080-pixel-wide screen at density 3, x =
        // 1080 - 204 = 876 and y = 180, and the view is 216 by 216 pixels.
        floatParams.x = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 68.0F);
        layoutParams.y = DisplayUtils.dp2px(context, 60.0F);
        layoutParams.width = DisplayUtils.dp2px(context, 72.0F);
        layoutParams.height = DisplayUtils.dp2px(context, 72.0F);
        // A paused recorder shows the overlay in its paused look.
        if (state == 4) {
            floatView.setPause(true);
        } else {
            floatView.setPause(false);
        }
        windowManager.addView(floatView, layoutParams);
    }

    public static FloatRecordView getFloatView() {
        return floatView;
    }

    public void setStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    /**
     * Overwrites any earlier instance and binds to the application context, so the recorder holds
     * no activity.
     */
    public static VoiceRecorder3 create(Context context) {
        instance = new VoiceRecorder3(context.getApplicationContext());
        instance.init();
        return instance;
    }

    /**
     * Switches pattern at one hour: 3,723,000 ms gives 1:02:03, while 65,000 ms gives 01:05.
     */
    private String formatDuration(long millis) {
        String text;
        if (millis >= 3600000L) {
            timeFormat.applyPattern("H:mm:ss");
            text = timeFormat.format(Long.valueOf(millis));
        } else {
            timeFormat.applyPattern("mm:ss");
            text = timeFormat.format(Long.valueOf(millis));
        }
        return text;
    }

    /**
     * Stops the current piece and adds a positive duration to recordedDuration. The first such
     * piece becomes outputFile and is merged only when upload is requested; that empty merge then
     * runs the upload. Each later piece is queued and merged, and upload is passed along. For
     * pauses of 30,000 and 45,000 ms, recordedDuration ends at 75,000 and the second file is
     * appended to the first.
     */
    public void pauseRecording(boolean upload) {
        long duration;
        try {
            duration = recorder.stopRecordingMillis();
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0L;
        }
        String noPermission = context.getResources().getString(R.string.recording_without_permission);
        // Set whether or not the stop succeeded, so the next overlay click tries to resume.
        state = 4;
        AsyncTask<Void, Long, Void> timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel(true);
        }
        if (duration > 0L) {
            recordedDuration += duration;
            if (outputFile == null) {
                outputFile = new File(recorder.buildOutputPath(context));
                if (upload) {
                    mergeSegments(true, false);
                }
            } else {
                segmentFile = new File(recorder.buildOutputPath(context));
                segmentFiles.add(segmentFile);
                mergeSegments(upload, false);
            }
        } else if (recordedDuration > 0L && duration == 401L) {
            ToastUtils2.show(context, noPermission);
        }
        FloatRecordView view = floatView;
        if (view != null) {
            view.setPause(true);
            floatView.stopTiming();
        }
        RecordStateListener listener = stateListener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    /**
     * Shows the mobile-data confirmation with the size text from formatSize; cancel goes to
     * RecorderCancelListener and confirm goes to RecordToggleListener.
     */
    private void showUploadConfirmDialog(long size) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("\u6b63\u5728\u4f7f\u7528\u975eWiFi\u73af\u5883\uff0c\u4e0a\u4f20\u5c06\u6d88\u8017" + formatSize(size)
                + "\u6d41\u91cf\uff0c\u662f\u5426\u7ee7\u7eed\u4e0a\u4f20?");
        dialog.setNegativeButton(R.string.cancel, new RecorderCancelListener(this));
        dialog.setPositiveButton(R.string.record_upload, new RecordToggleListener(this));
        dialog.show();
    }

    /**
     * On grant, ResumeOnGrantListener starts recording.
     */
    public void requestPermission(Fragment fragment) {
        requestPermission(fragment, new ResumeOnGrantListener(this));
    }

    /**
     * Uses the fragment for RxPermissions while its context is alive, and the top activity
     * otherwise. With no activity, the callback gets false and the instance is released if no
     * audio was recorded; with no callback, nothing else happens. If VoiceCallDialog.hasPermission
     * passes, storage and audio access are requested through RxPermissions. Otherwise
     * VoiceCallDialog runs its own request, and its result always reaches the callback as a
     * denial.
     */
    public void requestPermission(Fragment fragment, ResultCallback callback) {
        FragmentActivity activity;
        RxPermissions permissions;
        if (fragment != null && !ImageLoader.isDestroyed(fragment.getContext())) {
            activity = fragment.getActivity();
            permissions = new RxPermissions(fragment);
        } else {
            activity = (FragmentActivity) ActivityStack.getInstance().getTopActivity();
            permissions = null;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
                if (!hasOutputFile()) {
                    release();
                }
            }
            return;
        }
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        if (VoiceCallDialog.getInstance().hasPermission(activity)) {
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new PermissionResultConsumer2(this, callback));
            return;
        }
        VoiceCallDialog.getInstance().requestPermission(activity, new PermissionDenyListener(this, callback));
    }

    public void setForceSave(boolean forceSave) {
        this.forceSave = forceSave;
    }

    /**
     * Stores the upload and finish requests before the running check, so a task that is already
     * copying reads the new uploadPending when it ends. Otherwise a new RecordMergeTask starts on
     * the shared executor.
     */
    private void mergeSegments(boolean uploadAfter, boolean finishAfter) {
        uploadPending = uploadAfter;
        finishAfterMerge = finishAfter;
        if (merging) {
            return;
        }
        AsyncTask<Void, Void, Void> task = mergeTask;
        if (task != null && task.isCancelled()) {
            merging = false;
            mergeTask.cancel(true);
        }
        mergeTask = new RecordMergeTask(this);
        mergeTask.executeOnExecutor(executor, new Void[0]);
    }

    /**
     * Keeps one decimal digit, truncated: 2,500,000 bytes gives 2.3MB, 1,536 gives 1.5KB, and 512
     * gives 512B.
     */
    public String formatSize(long bytes) {
        long kb = bytes / 1024L;
        if (kb > 0L) {
            long mb = bytes / 1048576L;
            if (mb > 0L) {
                return mb + "." + bytes % 1048576L * 10L / 1048576L + "MB";
            }
            return kb + "." + bytes % 1024L * 10L / 1024L + "KB";
        }
        return bytes + "B";
    }

    /**
     * Merges queued pieces first, and the merge task later calls back to upload. With no pieces
     * and an existing file, the listener is told the upload has started and AttachmentManager
     * sends the file along with its extension.
     */
    private void startUpload(File file) {
        if (!segmentFiles.isEmpty()) {
            mergeSegments(true, false);
            return;
        }
        if (file != null && file.exists()) {
            RecordStateListener listener = stateListener;
            if (listener != null) {
                listener.onUploadStart();
            }
            String path = file.getPath();
            // Takes the text after the last dot, so rec.amr gives amr; with no dot, the whole path
            // is used.
            String suffix = path.substring(path.lastIndexOf(".") + 1);
            AttachmentManager.getInstance().upload(file, new LegacyVoiceUploadCallback(this, file, suffix));
        } else {
            // Clearing uploading lets a later upload() try again.
            uploading = false;
        }
    }

    /**
     * Permission outcome; true means access was granted.
     */
    public interface ResultCallback {
        void onResult(boolean granted);
    }

    /**
     * UI hooks for recording progress; in this class only onSaved, onPaused and onUploadStart are
     * fired.
     */
    public interface RecordStateListener {
        void onStart();

        void onRecordPause();

        void onPaused();

        void onProgress(long duration);

        void onDeleted();

        void onSaved(Attachment attachment);

        void onReset();

        void onUploadReady();

        void onUploadStart();

        void onUploadFinished();

        void onError();

        void onLimitReached();
    }
}
