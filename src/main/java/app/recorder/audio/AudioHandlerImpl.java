/*
 * Records a note as a series of segments. Each startRecording registers a new audio task, appends
 * its WAV path to fileList and starts an AudioMuxer fed by an AudioRecorder; pause stops the
 * muxer, so the next start opens a fresh segment. PCM chunks pass through a bounded queue from
 * putPcmData to writePcmData, which writes them into the current segment's PCM file. A Timer runs
 * RecordTimerTask every 100 ms, and RecordingTimerHandler turns TIMER_WHAT messages into listener
 * time updates. stopRecording either hands fileList to EncodeIntentService for merging or goes
 * straight to upload sync, and restoreFromTasks rebuilds fileList and the total duration from
 * stored tasks.
 */
package app.recorder.audio;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.core.common.log.file.writer.AppLogger;
import app.core.media.AudioRecorder;
import app.core.media.AudioMuxer;
import app.core.media.RecordCallback;
import app.storage.recording.StoragePaths;
import app.courses.net.callbacks.NoteDataManager;
import app.recorder.util.AppRouter;
import app.core.util.TimeUtils;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.NotificationReceiver;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import com.selnevio.garvotor.entity.AudioTask;
import com.selnevio.garvotor.service.EncodeIntentService;
import com.selnevio.garvotor.service.RecorderService;
import com.selnevio.garvotor.service.UploadService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioHandlerImpl implements AudioHandler {
    /**
     * 要添加的文件
     */
    public List<String> fileList = new ArrayList<>();
    public RecordCallback listener;
    /**
     * Total recorded time in milliseconds as returned by getDuration; restoreFromTasks rebuilds it
     * from stored segments.
     */
    public long duration;
    public String localPath;
    public String remotePath;
    public RecorderService service;
    public String noteId;
    public NoteDataManager taskManager;
    public String currentFileName;
    /**
     * taskTotal and taskDone count segments during restoreFromTasks, and onRecordEnd(true) fires
     * there once taskDone reaches taskTotal.
     */
    public int taskTotal = 0;
    public int taskDone = 0;
    public boolean hasPendingTasks = false;
    //----------------处理录音------------------
    public ArrayBlockingQueue<byte[]> pcmQueue;
    public ExecutorService executor;
    public AudioMuxer muxer;
    /**
     * Starts as STATUS_NO_READY, but the constructor moves it to STATUS_PREPARE. It is read from
     * the focus listener, the timer handler and the PCM writer loop.
     */
    public RecorderService.Status status = RecorderService.Status.STATUS_NO_READY;
    public static final int TIMER_WHAT = 1000;
    public Thread encodeThread;
    public boolean merging = false;
    public AudioManager audioManager;
    public AudioFocusListener focusListener;
    /**
     * Compared against 1000 in RecordingTimerHandler, which pauses the session and resets the
     * count to zero once the limit is exceeded.
     */
    public int occupiedCount = 0;

    /**
     * Pauses only on permanent focus loss (AUDIOFOCUS_LOSS) while recording; transient losses and
     * gains are logged and otherwise ignored.
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.i("AudioHandlerImpl", "focusChange=" + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //长时间丢失焦点,当其他应用申请的焦点为AUDIOFOCUS_GAIN时，
                if (status == RecorderService.Status.STATUS_START) {
                    pause();
                }
            }
        }
    }

    /**
     * Cancels and clears both timer objects so startTimer can build fresh ones; a cancelled
     * java.util.Timer cannot schedule again, so the references must be replaced.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Static pass-throughs that let other classes reach these private methods through an explicit
     * handler instance.
     */
    public static void startTimer(AudioHandlerImpl handler) {
        handler.startTimer();
    }

    public static void deleteTempFiles(AudioHandlerImpl handler) {
        handler.deleteTempFiles();
    }

    public static void putPcmData(AudioHandlerImpl handler, byte[] data) {
        handler.putPcmData(data);
    }

    public static void writePcmData(AudioHandlerImpl handler) {
        handler.writePcmData();
    }

    public static void requestAudioFocus(AudioHandlerImpl handler) {
        handler.requestAudioFocus();
    }

    public Timer timer;
    public TimerTask timerTask;
    public Handler handler;

    /**
     * Creates the task store, queue, thread pool and audio focus objects; focus itself is only
     * requested through requestAudioFocus.
     */
    public AudioHandlerImpl(RecorderService service) {
        this.service = service;
        taskManager = new NoteDataManager(service);
        // Capacity 20: putPcmData blocks once 20 chunks are waiting, so the producer waits for
        // writePcmData to catch up.
        pcmQueue = new ArrayBlockingQueue<byte[]>(20);
        executor = Executors.newCachedThreadPool();
        audioManager
                = (AudioManager) service.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
        status = RecorderService.Status.STATUS_PREPARE;

    }

    /**
     * Asks for long-term focus on the music stream; a refusal is only logged and does not stop
     * recording.
     */
    private void requestAudioFocus() {
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC
                , AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.e(AudioHandlerImpl.class.getSimpleName(), "requestAudioFocus failed.");
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startRecording() {
        // Repeated starts while already recording are ignored, so no second segment is opened.
        if (status == RecorderService.Status.STATUS_START) {
            return;
        }
        executor.execute(new RecorderReleaseTask(this));
        // This method never assigns STATUS_START itself; it only opens the segment and announces
        // the start with a local broadcast.
        startNewSegment();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);
        Intent intent = new Intent();
        intent.setAction(RecordBroadCastReceiver.startRecordingAction);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void stopRecording() {
        // From pause, the recorded segments are sent for merging unless merging is flagged.
        if (status == RecorderService.Status.STATUS_PAUSE && !merging) {
            //如果录音状态为暂停，则合并音频文件；
            AppLogger.info("AudioHandlerImpl", "当前录音状态为暂停，且没有在合成", noteId);
            mergeAudioFiles();
        } else if (status == RecorderService.Status.STATUS_NO_READY
                || status == RecorderService.Status.STATUS_PREPARE
                || status == RecorderService.Status.STATUS_STOP) {
            // Reached only for idle states, so no segment is open. Existing segments are merged;
            // otherwise a remotePath without an http prefix is treated as a local file and
            // localPath is uploaded as a new task; otherwise the note is only marked with status 4
            // and synced. While STATUS_START, none of these branches runs.
            if (fileList != null && fileList.size() > 0) {
                AppLogger.info("AudioHandlerImpl", "没有新的录音，但是存在需要合并的文件", noteId);
                mergeAudioFiles();
            } else if (!TextUtils.isEmpty(remotePath) && !remotePath.toLowerCase().startsWith("http")) {
                AppLogger.info("AudioHandlerImpl", "奇怪的情况日志，远程路径保存成了本地路径，则需要将单个本地路径保存为服务器路径", noteId);
                String taskId = "task_" + UUID.randomUUID().toString().replaceAll("-", "");
                taskManager.addUploadTask(noteId, taskId, localPath, true, false, 0);
                taskManager.updateNoteStatu(noteId, 4);
                UploadService.startSyncAll(service, noteId, localPath, taskId);
            } else {
                AppLogger.info("AudioHandlerImpl", "没有音频数据需要上传", noteId);
                taskManager.updateNoteStatu(noteId, 4);
                UploadService.startSync(service, noteId);
            }
        }
        // Leaving STATUS_START lets the writePcmData loop exit once the queue is empty.
        status = RecorderService.Status.STATUS_STOP;
        if (muxer != null) {
            muxer.stop();
            muxer = null;
        }
        AppRouter.getInstance().cancelNotification(service, GarvoTorActivity.NOTIFICATION_ID);
        cancelTimer();
    }


    @Override
    public RecorderService.Status getStatus() {
        return status;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * The Handler is created without a Looper argument, so it binds to the Looper of the thread
     * that calls startTimer; that thread must have one.
     */
    private void initTimerComponents() {
        //每隔100ms更新一次
        handler = new RecordingTimerHandler(service);
        timerTask = new RecordTimerTask(this);
        timer = new Timer();
    }

    private void startTimer() {
        cancelTimer();
        initTimerComponents();
        // First run after 100 ms, then every 100 ms, on the Timer's own background thread.
        timer.schedule(timerTask, 100, 100);
    }

    /**
     * Returns null at once on an empty queue instead of blocking, so the writer loop can re-check
     * status.
     */
    private byte[] takePcmData() {
        try {
            if (pcmQueue.isEmpty()) {
                return null;
            }
            return pcmQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            AppLogger.error("AudioHandlerImpl", "getPcmData error", noteId);
            AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
        }
        return null;
    }

    /**
     * Blocks while the queue already holds 20 chunks; on interruption the chunk is dropped and
     * logged.
     */
    private void putPcmData(byte[] data) {
        try {
            pcmQueue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
            AppLogger.error("AudioHandlerImpl", "putPcmData error", noteId);
            AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
        }

    }

    /**
     * Writes into the PCM file named by currentFileName, replacing any old one. The loop runs
     * while recording is active or chunks remain, so chunks queued just before a pause or stop are
     * still written. If the file could not be opened, chunks are still taken but discarded, so the
     * producer does not stay blocked.
     */
    private void writePcmData() {
        FileOutputStream os = null;
        try {
            File file = new File(StoragePaths.getPcmPath(currentFileName));
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(file);

        } catch (IllegalStateException e) {
            Log.e("AudioRecorder", e.getMessage());
            AppLogger.error("AudioHandlerImpl", "writeDatasToPcm error", noteId);
            AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
            // An IllegalStateException is logged and rethrown with only its message, ending the
            // writer before the loop starts.
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            Log.e("AudioRecorder", e.getMessage());
            AppLogger.error("AudioHandlerImpl", "writeDatasToPcm error", noteId);
            AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
        }
        while (status == RecorderService.Status.STATUS_START
                || !pcmQueue.isEmpty()) {
            byte[] data = takePcmData();
            if (data == null || os == null) {
                continue;
            }
            try {
                os.write(data);
            } catch (IOException e) {
                Log.e("AudioRecorder", e.getMessage());
                AppLogger.error("AudioHandlerImpl", "writeDatasToPcm error", noteId);
                AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
            }
        }
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                Log.e("AudioRecorder", e.getMessage());
                AppLogger.error("AudioHandlerImpl", "writeDatasToPcm error", noteId);
                AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
            }
        }
    }

    /**
     * 处理音频文件
     */
    public void mergeAudioFiles() {
        // Marks the note with status 0 and hands fileList, localPath and remotePath to
        // EncodeIntentService; the encoding work runs in that service, not here.
        AppLogger.info("AudioHandlerImpl", "handleAudioFile starting", noteId);
        taskManager.updateNoteStatu(noteId, 0);
        EncodeIntentService.startEncoding(service, noteId, localPath, remotePath, fileList);
    }

    @Override
    public void onDestroy() {
        // On Android O and later the service first leaves the foreground while keeping its
        // notification (false), which the next line then cancels; older versions only cancel it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.stopForeground(false);
            AppRouter.getInstance().cancelNotification(service, GarvoTorActivity.NOTIFICATION_ID);
        } else {
            AppRouter.getInstance().cancelNotification(service, GarvoTorActivity.NOTIFICATION_ID);
        }
        cancelTimer();
        if (muxer != null) {
            muxer.stop();
            muxer = null;
        }
        if (audioManager != null) {
            // Gives up the focus requested in requestAudioFocus.
            audioManager.abandonAudioFocus(focusListener);
        }
    }


    @Override
    public String getNoteId() {
        return noteId;
    }

    @Override
    public void pause() {
        // A second pause is ignored.
        if (status == RecorderService.Status.STATUS_PAUSE) {
            return;
        }
        // Status becomes STATUS_PAUSE only if a muxer exists. The muxer is stopped but kept, and
        // the next startRecording replaces it with a new segment. The pause broadcast below is
        // sent either way.
        if (muxer != null) {
            muxer.stop();
            status = RecorderService.Status.STATUS_PAUSE;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);
        Intent intent = new Intent();
        intent.setAction(RecordBroadCastReceiver.pauseRecordingAction);
        localBroadcastManager.sendBroadcast(intent);

        Intent notificationIntent = new Intent(service, NotificationReceiver.class);
        notificationIntent.putExtra("noteId", noteId);
        notificationIntent.setAction("com.elnoren.lubo.is_recording");
        // FLAG_UPDATE_CURRENT rewrites the extras of any existing PendingIntent with this request
        // code and action so it carries the current noteId.
        PendingIntent.getBroadcast(service, GarvoTorActivity.NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    @Override
    public RecordCallback getListener() {
        return listener;
    }

    /**
     * Rebuilds session state for noteId from stored audio tasks. Tasks with statu 1 have their
     * length measured asynchronously through prepareMediaPlayer; all others count as done at once
     * and add their PCM size as time. With no stored tasks, only the fields are set and fileList
     * stays empty.
     */
    @Override
    public void restoreFromTasks(String noteId, String localPath, String remotePath, long duration, boolean hasLocalRecording) {
        this.duration = duration;
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.noteId = noteId;
        fileList.clear();
        List<AudioTask> tasks = taskManager.getAudioTasks(noteId);
        if (tasks != null && tasks.size() > 0) {
            taskTotal = tasks.size();
            // A local recording with a path counts as one more segment whose length MediaPlayer
            // measures, so the passed duration is discarded and rebuilt from zero. Example: 3
            // tasks plus a local file give taskTotal 4.
            if(hasLocalRecording){
                if(!TextUtils.isEmpty(localPath)){
                    //去拿到本地录音的毫秒数
                    taskTotal ++;
                    this.duration = 0L;
                    prepareMediaPlayer(localPath);
                }else {
                      this.duration = duration;
                }
            }
            for (AudioTask task : tasks) {
                hasPendingTasks = true;
                fileList.add(task.getLocalFilePath());
                if (task.getStatu() == 1) {
                    prepareMediaPlayer(task.getLocalFilePath());
                } else {
                    taskDone++;
                    if (!TextUtils.isEmpty(task.getLocalPcmFilePath())) {
                        File pcmFile = new File(task.getLocalPcmFilePath());
                        if (pcmFile.exists()) {
                            // The integer division runs before the multiplication, so time is
                            // truncated to whole seconds: 441000 bytes give 441000 / 88200 = 5, so
                            // 5000 ms, while 100000 bytes give 1000 ms.
                            long segmentDuration = pcmFile.length() / 88200 * 1000;
                            this.duration = this.duration + segmentDuration;
                            // hasPendingTasks is cleared only when a listener is set.
                            // onRecordEnd(true) fires once the counted segments reach taskTotal;
                            // for example, with taskTotal 2 and neither task in statu 1, it fires
                            // on the second.
                            if (listener != null) {
                                hasPendingTasks = false;
                                String time = TimeUtils.formatDuration(AudioHandlerImpl.this.duration);
                                listener.onTimeChanged(AudioHandlerImpl.this.duration, time);
                                if (taskDone >= taskTotal) {
                                    listener.onRecordEnd(true);
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    @Override
    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    /**
     * Stops the muxer and the notification but, unlike stopRecording, starts no merge or upload
     * and does not cancel the timer.
     */
    @Override
    public void cancel() {
        if (muxer != null) {
            muxer.stop();
            muxer = null;
        }
        AppRouter.getInstance().cancelNotification(service, GarvoTorActivity.NOTIFICATION_ID);
        this.status = RecorderService.Status.STATUS_CANCEL;
    }

    /**
     * Opens one segment. The file name combines noteId, the segment index (the fileList size
     * before the add) and a random number, so each restart after a pause gets its own file. The
     * WAV path is added to fileList and stored as an audio task with its PCM path before recording
     * begins.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void startNewSegment() {
        currentFileName = noteId + "_" + fileList.size() + new SimpleDateFormat("").format(new Date()) + (Math.random() * 100000);
        fileList.add(StoragePaths.resolveWavPath(currentFileName, ""));
        String taskId = "task_" + UUID.randomUUID().toString().replaceAll("-", "");
        taskManager.addAudioTask(noteId, taskId, StoragePaths.resolveWavPath(currentFileName, ""), StoragePaths.getPcmPath(currentFileName));
        try {
            muxer = new AudioMuxer(currentFileName, "");
            // The AudioRecorder is not kept in a field; RecorderEventHandler receives this handler
            // and the segment's taskId.
            new AudioRecorder(muxer, new RecorderEventHandler(this, taskId));
            muxer.start();
        } catch (IOException e) {
            AppLogger.error("AudioHandlerImpl", "initMuxer error", noteId);
            AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
        }

    }

    @Override
    public void setStatus(RecorderService.Status status) {
        this.status = status;
    }

    /**
     * Holds the service weakly and ignores messages once it is gone. TIMER_WHAT messages must
     * carry a Long duration in obj, or the cast fails.
     */
    class RecordingTimerHandler extends Handler {
        public final WeakReference<RecorderService> serviceWeakReference;

        public RecordingTimerHandler(RecorderService service) {
            serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            RecorderService service = serviceWeakReference.get();
            if (service == null) {
                return;
            }
            if (msg.what == TIMER_WHAT) {
                long duration = (Long) msg.obj;
                if (listener != null) {
                    String time = TimeUtils.formatDuration(duration);
                    listener.onTimeChanged(duration, time);
                    Intent notificationIntent = new Intent(AudioHandlerImpl.this.service, NotificationReceiver.class);
                    notificationIntent.putExtra("noteId", noteId);
                    notificationIntent.setAction("com.elnoren.lubo.is_recording");
                    PendingIntent.getBroadcast(AudioHandlerImpl.this.service, GarvoTorActivity.NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                //录音被占用超过一定时间，暂停录音
                if (occupiedCount > 1000) {
                    // Once occupiedCount exceeds 1000, the user is told recording is blocked, the
                    // session is paused and the count restarts at zero.
                    Toast.makeText(AudioHandlerImpl.this.service, "录音被其他程序占用，暂时无法录音", Toast.LENGTH_SHORT).show();
                    AudioHandlerImpl.this.pause();
                    occupiedCount = 0;
                }
            }
        }
    }

    /**
     * Deletes every segment file listed in fileList, then the PCM file for the current segment
     * name; the entries stay in fileList.
     */
    private void deleteTempFiles() {
        for (String filePath : fileList) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        File file = new File(StoragePaths.getPcmPath(currentFileName));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Measures a file's length asynchronously: DurationPreparedListener receives the prepared
     * player. If setDataSource throws IOException, the segment counts as done right away, so
     * taskDone can still reach taskTotal.
     */
    private void prepareMediaPlayer(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            taskDone++;
            AppLogger.error("AudioHandlerImpl", "", noteId);
            AppLogger.error("AudioHandlerImpl", "" + path, noteId);
            AppLogger.error("AudioHandlerImpl", e.toString(), noteId);
        }
        mediaPlayer.setOnPreparedListener(new DurationPreparedListener(this));

    }
}
