/*
 * Records microphone audio as raw 8 kHz 16-bit mono PCM and turns the result into a voice
 * attachment, either sent locally or uploaded. initInstance creates the shared instance on the
 * application context and registers a call-state listener. ConvertTask, RecordTask and
 * DurationTimerTask run the recording and timing work and receive this object; the static owner
 * accessors at the end expose its private state to such helpers. After stopping, onRecordClick
 * either hands the finished voiceFile to the RecordListener as a local attachment (sendAfterStop)
 * or uploads it with VoiceUploadCallback2, asking first on mobile data for files of 2 MB or more.
 * resetInstance releases the instance and clears the static cid.
 */
package app.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.api.urls.attachment.AttachmentManager;
import app.common.dialog.CustomDialog;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;
import app.search.ActivityStack;

import com.elnoren.libhtmleditor.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.util.EasyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executor;

public class VoiceRecorder2 {

    /**
     * Appended after the user id in getVoiceDir, so every voice directory ends in
     * "/<userId>/voice/".
     */
    public static final String VOICE_DIR = "/voice/";

    /**
     * These rates give 16000 bytes per second of PCM, the figure stopRecording uses to turn file
     * size into duration.
     */
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;

    /**
     * Replaced on each initInstance and set to null by resetInstance, so getInstance can return
     * null.
     */
    private static VoiceRecorder2 instance;

    /**
     * Static, so it outlives instances until resetInstance or clearData nulls it;
     * sendRecordedVoice, buildAttachment and VoiceUploadCallback2 each create it only when empty,
     * so attachments built in between share one value.
     */
    private static String cid;

    /**
     * One executor for every instance; ConvertTask and DurationTimerTask both run on it.
     */
    private static Executor executor = ExecutorFactory.createDefaultExecutor();

    public Context context;
    private String tag;
    private RecordListener recordListener;
    private AudioDataListener audioDataListener;
    private AudioRecord audioRecord;
    /**
     * Holds the running ConvertTask; clearData cancels it.
     */
    private AsyncTask<Void, Void, Void> monitorTask;
    /**
     * Holds the running DurationTimerTask; release and stopRecording cancel it, clearData does
     * not.
     */
    private AsyncTask<Void, Long, Void> progressTask;

    /**
     * Zero means the platform has not been asked yet; getMinBufferSize caches the first answer.
     */
    private int minBufferSize = 0;

    private File tempFile;
    /**
     * Once this is non-null, onRecordClick and onSendClick stop starting new recordings and switch
     * to sending or uploading it.
     */
    private File voiceFile;
    /**
     * Closed and set to null by stopRecording; clearData leaves it alone.
     */
    FileOutputStream outputStream = null;

    private String savedPath, fileTitle;

    /**
     * Holds 0 after clearData, or one of the RECORD_STATE_ constants below.
     */
    private int recordState = 0;
    private boolean waitingWifi = false;
    /**
     * startTime is wall-clock milliseconds set by startProgressTask; durationMs is derived from
     * tempFile's size in stopRecording; elapsedMs is only read and reset here.
     */
    public long startTime = 0L, durationMs = 0L, elapsedMs = 0;
    /**
     * While true, startRecording records the waitingWifi flag but starts nothing.
     */
    private boolean stopping = false;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the constructor must run
     * on a thread that has one.
     */
    private Handler handler = new Handler();

    private boolean uploading = false;
    private ArrayList<byte[]> audioBuffers = new ArrayList<>();
    private int pendingCount = 0;
    private boolean sendAfterStop = false;

    /**
     * Registered with the telephony service by listenPhone.
     */
    private PhoneStateListener phoneListener = new CallStateListener2(this);

    /**
     * Stops the AudioRecord only if it is recording, then drops it, forgets voiceFile, resets all
     * timing and status fields and cancels the ConvertTask. tempFile, outputStream and the
     * listener are left as they are.
     */
    private void clearData() {
        if (audioRecord != null) {
            // Stops only while the recorder reports that it is actively recording.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord = null;
        }
        if (voiceFile != null) {
            voiceFile = null;
        }
        cid = null;
        recordState = 0;
        Log.i("AudioRecordManager", "clearData==" + recordState);
        startTime = 0L;
        durationMs = 0L;
        elapsedMs = 0L;
        stopping = false;
        fileTitle = "";
        uploading = false;
        waitingWifi = false;
        if (monitorTask != null) {
            monitorTask.cancel(true);
        }
    }

    private AudioRecord newAudioRecord() {
        int minBufferSize = getMinBufferSize();
        // The cached minimum size is used as the buffer size.
        return new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_DEFAULT, minBufferSize);
    }

    private int getMinBufferSize() {
        if (minBufferSize == 0) {
            minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        }
        return minBufferSize;
    }

    /**
     * Does nothing unless voiceFile exists on disk. The attachment carries the local path and
     * empty server ids, and its voice length is whole seconds (9999 ms gives 9). The listener is
     * called before resetInstance because release sets recordListener to null.
     */
    private void sendRecordedVoice() {
        if (voiceFile != null && voiceFile.exists()) {
            AttVoice audio = new AttVoice();
            audio.setCreateTime(startTime);
            audio.setFileLength(voiceFile.length());
            audio.setVoiceLength(durationMs / 1000L);
            audio.setUrl("");
            audio.setObjectId("");
            audio.setObjectId2("");
            audio.setFileTitle(fileTitle);
            audio.setLocal_Path(voiceFile.getAbsolutePath());

            Attachment attachment = new Attachment();
            attachment.setAttachmentType(26);
            attachment.setAtt_voice(audio);
            if(TextUtils.isEmpty(cid)){
                cid = UUID.randomUUID().toString();
            }
            attachment.setCid(cid);
            setTag(null);

            if (recordListener != null) {
                recordListener.onAttachmentReady(attachment);
            }
            uploading = false;
            resetInstance();
        }
    }

    private void startProgressTask() {
        // startTime is reset to now every time, so durations measured from it restart here.
        startTime = System.currentTimeMillis();
        if (progressTask != null && !progressTask.isCancelled()) {
            progressTask.cancel(true);
        }
        // Any earlier timer is cancelled first, so at most one timer started here keeps reporting.
        progressTask = new DurationTimerTask(this);
        progressTask.executeOnExecutor(executor);
    }

    private void startRecording(boolean waitingWifi) {
        this.waitingWifi = waitingWifi;
        // waitingWifi is stored even when this early return skips the start.
        if (stopping) {
            return;
        }
        if (monitorTask != null && monitorTask.isCancelled()) {
            stopping = false;
            monitorTask.cancel(true);
        }
        // Each call installs a fresh ConvertTask in monitorTask.
        monitorTask = new ConvertTask(this);
        monitorTask.executeOnExecutor(executor);
    }

    private void showTimeLimitDialog() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Shown only while the app is in the foreground and the top activity is alive; otherwise
        // the limit passes silently.
        if (EasyUtils.isAppRunningForeground(context) && (activity != null) && !activity.isFinishing()) {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageText("录音时间达到5小时上限，已停止录音。");
            dialog.setCancelButton(R.string.comment_ok, null);
            dialog.setOkButton(R.string.record_upload, new UploadClickListener(this));
            dialog.show();
        }
    }

    private void showMobileDataDialog(long length) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        CustomDialog dialog = new CustomDialog(activity);
        // formatSize supplies the size shown, e.g. 3.0MB for a 3 MB file.
        dialog.setMessageText("正在使用非WiFi环境，上传将消耗" + formatSize(length) + "流量，是否继续上传?");
        dialog.setCancelButton(R.string.cancel, new StopClickListener(this));
        dialog.setOkButton(R.string.record_upload, new ResumeClickListener(this));
        dialog.show();
    }

    public void release() {
        // The timer is cancelled and the listener dropped before clearData, so no callback reaches
        // the old listener after release.
        if (progressTask != null) {
            progressTask.cancel(true);
        }
        recordListener = null;
        clearData();
    }

    public static VoiceRecorder2 initInstance(Context context) {
        // The singleton keeps the application context rather than the caller's context.
        instance = new VoiceRecorder2(context.getApplicationContext());
        instance.listenPhone();
        return instance;
    }

    public VoiceRecorder2(Context context) {
        this.context = context;
    }

    public static void resetInstance() {
        // Releases the current instance, then clears cid and the reference.
        if (instance != null) {
            instance.release();
        }
        cid = null;
        instance = null;
    }

    public static VoiceRecorder2 getInstance() {
        return instance;
    }

    public static String getCid() {
        return cid;
    }

    static void setCid(String cid) {
        VoiceRecorder2.cid = cid;
    }

    public static File getStorageDir(Context context) {
        File external = Environment.getExternalStorageDirectory();
        // Falls back to the app's internal files directory when external storage does not exist.
        return external.exists() ? external : context.getFilesDir();
    }

    public static boolean hasVoiceFile() {
        return instance != null && (instance.voiceFile != null || instance.tempFile != null);
    }

    public String getVoicePath(Context context, String fileName) {
        // Uses the account's puid, or its name when puid is empty.
        String suid = AccountManager.getInstance().getCurrentAccount().getPuid();
        if (TextUtils.isEmpty(suid)) {
            suid = AccountManager.getInstance().getCurrentAccount().getName();
        }
        File dir = getVoiceDir(suid, context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // File drops the trailing separator, so for user u and a.pcm the result is
        // <storage>/Android/data/<package>/u/voice/a.pcm; the directory is created if missing.
        return dir + "/" + fileName;
    }

    public static File getVoiceDir(String userId, Context context) {
        String extraPath = "/Android/data/" + context.getPackageName() + "/" + userId + VOICE_DIR;
        return new File(getStorageDir(context), extraPath);
    }

    public long getElapsedMs() {
        return elapsedMs;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public File getVoiceFile() {
        return voiceFile;
    }

    /**
     * Prefers voiceFile over tempFile; returns null when neither is an existing regular file.
     */
    public String getRecordedPath() {
        String path = null;
        if (voiceFile != null && voiceFile.isFile()) {
            path = voiceFile.getPath();
        } else if (tempFile != null && tempFile.isFile()) {
            path = tempFile.getPath();
        }
        return path;
    }

    public int getRecordState() {
        return recordState;
    }

    public long getDuration() {
        return durationMs;
    }

    String getFileTitle() {
        return fileTitle;
    }

    RecordListener getRecordListener() {
        return recordListener;
    }

    void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setAudioDataListener(AudioDataListener audioDataListener) {
        this.audioDataListener = audioDataListener;
    }

    /**
     * Builds a local attachment from whichever file getRecordedPath finds, titled with the file
     * name and with both lengths zero; returns null when there is no file.
     */
    public Attachment buildAttachment() {
        String path = getRecordedPath();
        Attachment attachment = null;
        if (!StringUtils3.isBlank(path)) {
            File file = new File(path);
            if (file.exists()) {
                AttVoice audio = new AttVoice();
                audio.setCreateTime(startTime);
                audio.setFileLength(0L);
                audio.setVoiceLength(0L);
                audio.setUrl("");
                audio.setObjectId("");
                audio.setObjectId2("");
                audio.setFileTitle(file.getName());
                audio.setLocal_Path(file.getAbsolutePath());

                attachment = new Attachment();
                attachment.setAttachmentType(26);
                attachment.setAtt_voice(audio);
                if(TextUtils.isEmpty(cid)){
                    cid = UUID.randomUUID().toString();
                }
                attachment.setCid(cid);
            }
        }
        return attachment;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void listenPhone() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void onRecordClick() {
        // With no finished file, a click starts recording with waitingWifi true.
        if (voiceFile == null) {
            startRecording(true);
        } else {
            if (sendAfterStop) {
                // on mobile data, files of 2 MB or more need a confirmation first
                boolean shouldWait = false;
                if (NetworkUtils2.isMobileNetwork(context)) {
                    if (voiceFile != null && voiceFile.length() >= 2097152L) {
                        shouldWait = true;
                        showMobileDataDialog(voiceFile.length());
                    }
                }
                if (!shouldWait) {
                    sendRecordedVoice();
                }
            } else {
                // A click during an upload is ignored, and with no connection only a toast is
                // shown.
                if (!isUploading()) {
                    if (!NetworkUtils2.isConnected(context)) {
                        ToastUtils2.showToast(context, "网络已断开");
                        return;
                    }
                    boolean shouldWait = false;
                    if (NetworkUtils2.isMobileNetwork(context)) {
                        if (voiceFile != null && voiceFile.length() >= 2097152L) {
                            shouldWait = true;
                            showMobileDataDialog(voiceFile.length());
                        }
                    }
                    if (!shouldWait) {
                        // The flag is set before uploading; VoiceUploadCallback2 clears it on
                        // every outcome.
                        uploading = true;
                        uploadFile(voiceFile);
                    }
                }
            }
        }
    }

    public void onSendClick() {
        // Without sendAfterStop this does nothing once a file exists.
        if (voiceFile == null) {
            startRecording(true);
        } else {
            if (sendAfterStop) {
                sendRecordedVoice();
            }
        }
    }

    public void onEndRecord() {
        recordState = getRecordState();
        // A recording in progress is stopped first, which sets the state to
        // RECORD_STATE_IN_PROGRESS_FINISH, so the next check passes and onRecordClick runs.
        if (recordState == RECORD_STATE_IN_PROGRESS) {
            stopRecording();
        }
        Log.i("AudioRecordManager", "onEndRecord==" + recordState);
        if (recordState == RECORD_STATE_PAUSED || recordState == RECORD_STATE_IN_PROGRESS_FINISH) {
            onRecordClick();
        }
    }

    public void stopRecording() {
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        // The AudioRecord is dropped whether or not it was recording.
        audioRecord = null;
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The state changes and the timer stops even when closing the stream failed.
        recordState = RECORD_STATE_IN_PROGRESS_FINISH;
        if (progressTask != null) {
            progressTask.cancel(true);
        }
        if (tempFile != null && tempFile.isFile()) {
            // 8 kHz, 16-bit mono PCM is 16000 bytes per second
            durationMs = tempFile.length() * 1000L / 16000L;
        }
        if (recordListener != null) {
            recordListener.onRecordFinished();
        }
    }

    public void finishRecording(boolean saveToFile) {
        // RecordTask runs through execute(), not the shared executor; the timer starts only when
        // the recording is being saved.
        RecordTask recordTask = new RecordTask(this, saveToFile);
        recordTask.execute();
        if (saveToFile) {
            startProgressTask();
        }
    }

    private void uploadFile(File audioFile) {
        // A null file starts a recording instead of uploading.
        if (audioFile == null) {
            startRecording(true);
            return;
        }
        if (audioFile != null && audioFile.exists()) {
            if (recordListener != null) {
                recordListener.onUploadStart();
            }
            String path = audioFile.getPath();
            // The type is the text after the last dot, e.g. "amr" for a.amr; with no dot,
            // lastIndexOf gives -1 and the whole path is used.
            final String type = path.substring(path.lastIndexOf(".") + 1);

            AttachmentManager.getInstance().upload(audioFile, new VoiceUploadCallback2(this, audioFile, type));
        } else {
            // A missing file clears the uploading flag so later clicks can try again.
            uploading = false;
        }
    }

    /**
     * Keeps one decimal, truncated: 1572864 gives "1.5MB", 1536 gives "1.5KB", 1000 gives "1000B".
     */
    public String formatSize(long length) {
        if (length / 1024L > 0L) {
            if (length / 1048576L > 0L) {
                return length / 1048576L + "." + (length % 1048576L * 10L / 1048576L) + "MB";
            } else {
                return length / 1024L + "." + (length % 1024L * 10L / 1024L) + "KB";
            }
        }
        return length + "B";
    }

    public void requestPermissionsAndRecord(Fragment fragment, final PermissionCallback callback) {
        FragmentActivity activity;
        com.tbruyelle.rxpermissions2.RxPermissions permissionRequester = null;
        // A missing or destroyed fragment falls back to the top activity, cast to
        // FragmentActivity.
        if (fragment == null || ImageLoader.isContextDestroyed(fragment.getContext())) {
            activity = (FragmentActivity) ActivityStack.getInstance().getTopActivity();
        } else {
            activity = fragment.getActivity();
            permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(fragment);
        }
        if (activity == null) {
            // The reset and the false result happen only when a callback was given; without one
            // this returns silently.
            if (callback != null) {
                if (!hasVoiceFile()) {
                    resetInstance();
                }
                callback.onPermissionResult(false);
            }
            return;
        }
        if (permissionRequester == null) {
            permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        }
        // RxPermissions emits one boolean, true only if both permissions are granted.
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(new RecordPermissionConsumer(VoiceRecorder2.this, callback));
    }

    public void setSendAfterStop(boolean sendAfterStop) {
        this.sendAfterStop = sendAfterStop;
    }

    /**
     * Each step reads buffer[i + 1], so the length must be even. Values of 32768 or more are
     * negative samples, folded to 65535 - sample; bytes 0xFF 0xFF give 0.
     */
    public static double computeVolume(byte[] buffer) {
        double sum = 0.0;
        for (int i = 0; i < buffer.length; i += 2) {
            // little-endian 16-bit sample
            int sample = (buffer[i] & 0xff) + ((buffer[i + 1] & 0xff) << 8);
            if (sample >= 32768) {
                sample = 65535 - sample;
            }
            sum += Math.abs(sample);
        }
        // mean amplitude per sample, mapped to decibels
        return Math.log10(sum / buffer.length / 2.0 + 1.0) * 10.0;
    }

    /**
     * The only state values named here; 0 is the cleared state set by clearData.
     */
    private static final int RECORD_STATE_IN_PROGRESS = 1;
    private static final int RECORD_STATE_PAUSED = 2;
    private static final int RECORD_STATE_IN_PROGRESS_FINISH = 4;

    /**
     * Set through setAudioDataListener and exposed to helpers through getAudioDataListener.
     */
    public interface AudioDataListener {
        void onAudioData(byte[] data, double volume);
        void onError(Throwable throwable);
    }

    public interface RecordListener {
        void onRecordStart();

        void onRecordCancel();

        void onRecordReady();

        void onRecordStop();

        void onProgress(long duration);

        void onRecordReset();

        void onRecordFinished();

        void onAttachmentReady(Attachment attachment);

        void onUploadStart();

        void onUploadFailed();
    }

    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static AudioDataListener getAudioDataListener(VoiceRecorder2 owner) {
        // These static accessors read and write private fields directly, without checks, for
        // helper classes that are given the owner.
        return owner.audioDataListener;
    }

    // ---- accessors for the recorder's taken-out tasks ----

    public static void setAudioRecord(VoiceRecorder2 owner, AudioRecord value) {
        owner.audioRecord = value;
    }

    public static void setSavedPath(VoiceRecorder2 owner, String value) {
        owner.savedPath = value;
    }

    public static void uploadFileOf(VoiceRecorder2 owner, File audioFile) {
        owner.uploadFile(audioFile);
    }

    public static AudioRecord getNewAudioRecord(VoiceRecorder2 owner) {
        return owner.newAudioRecord();
    }

    public static int getRecordStateOf(VoiceRecorder2 owner) {
        return owner.recordState;
    }

    public static String getFileTitle(VoiceRecorder2 owner) {
        return owner.fileTitle;
    }

    public static void setFileTitle(VoiceRecorder2 owner, String value) {
        owner.fileTitle = value;
    }

    public static String getSavedPath(VoiceRecorder2 owner) {
        return owner.savedPath;
    }

    public static int getBufferCount(VoiceRecorder2 owner) {
        // Returns the cached minimum buffer size, which is 0 until newAudioRecord has run.
        return owner.minBufferSize;
    }

    public static long getDurationMsOf(VoiceRecorder2 owner) {
        return owner.durationMs;
    }

    public static void setDurationMs(VoiceRecorder2 owner, long value) {
        owner.durationMs = value;
    }

    public static RecordListener getRecordListener(VoiceRecorder2 owner) {
        return owner.recordListener;
    }

    public static File getVoiceFileOf(VoiceRecorder2 owner) {
        return owner.voiceFile;
    }

    public static void showTimeLimitDialogOf(VoiceRecorder2 owner) {
        owner.showTimeLimitDialog();
    }

    public static void sendVoiceOf(VoiceRecorder2 owner) {
        // Sending also resets the shared instance, so the owner is released afterward.
        owner.sendRecordedVoice();
    }

    public static void setUploading(VoiceRecorder2 owner, boolean value) {
        owner.uploading = value;
    }

    public static AudioRecord getAudioRecord(VoiceRecorder2 owner) {
        return owner.audioRecord;
    }

    public static Handler getHandler(VoiceRecorder2 owner) {
        return owner.handler;
    }

    public static AsyncTask<Void, Void, Void> getMonitorTask(VoiceRecorder2 owner) {
        return owner.monitorTask;
    }

    public static File getTempFile(VoiceRecorder2 owner) {
        return owner.tempFile;
    }

    public static boolean isSendAfterStop(VoiceRecorder2 owner) {
        return owner.sendAfterStop;
    }

    public static boolean isWaitingWifi(VoiceRecorder2 owner) {
        return owner.waitingWifi;
    }

    public static void setRecordState(VoiceRecorder2 owner, int value) {
        // Any int is accepted; callers must use the values the checks above expect.
        owner.recordState = value;
    }

    public static void setStopping(VoiceRecorder2 owner, boolean value) {
        owner.stopping = value;
    }

    public static void setTempFile(VoiceRecorder2 owner, File value) {
        owner.tempFile = value;
    }

    public static void setVoiceFile(VoiceRecorder2 owner, File value) {
        owner.voiceFile = value;
    }

    public static void setWaitingWifi(VoiceRecorder2 owner, boolean value) {
        owner.waitingWifi = value;
    }
}
