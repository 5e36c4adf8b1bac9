/*
 * For one note, either passes the work to CombineAudioService or merges the audio itself on the
 * IntentService worker thread. The hand-off happens when the local original is missing but a
 * remote http(s) recording and new segments exist, because that recording must be fetched first.
 * Otherwise combine merges the local original, if present, and the non-empty segments into a temp
 * file. That file then replaces the note's m4a, the inputs and audio tasks are removed, a finish
 * broadcast is sent and upload and sync begin. combine is static so CombineAudioService can reuse
 * it, and it broadcasts progress once per input file.
 */
package com.selnevio.garvotor.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.core.common.log.file.writer.AppLogger;
import app.courses.net.callbacks.NoteDataManager;
import app.storage.recording.StoragePaths;

import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 录音结束后在后台把本地已有的录音（没有时交给 CombineAudioService 先下载服务器上的录音）和本次录下的各段音频按顺序合成为一个 m4a 文件（录音目录下的 "笔记id.m4a"），
 * 合成后删除各段文件和录音任务，登记上传任务并开始同步笔记。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class EncodeIntentService extends IntentService {
    /**
     * onHandleIntent ignores any intent whose action is not exactly this string.
     */
    public static final String ACTION_ENCODE = "com.selnevio.garvotor.service.action.ENCODE";
    public static final String EXTRA_NOTE_ID = "noteId";
    public static final String EXTRA_LOCAL_PATH = "localPath";
    public static final String EXTRA_REMOTE_PATH = "remotePath";
    public static final String EXTRA_FILE_LIST = "fileList";

    public EncodeIntentService() {
        super("EncodeIntentService");
    }

    public static void startEncoding(Context context, String noteId, String localPath, String remotePath,
                                     List<String> fileList) {
        Intent intent = new Intent(context, EncodeIntentService.class);
        intent.setAction(ACTION_ENCODE);
        intent.putExtra(EXTRA_NOTE_ID, noteId);
        intent.putExtra(EXTRA_LOCAL_PATH, localPath);
        intent.putExtra(EXTRA_REMOTE_PATH, remotePath);
        // putStringArrayListExtra accepts only an ArrayList, hence the copy; fileList must not be
        // null, because the copy constructor throws on null.
        intent.putStringArrayListExtra(EXTRA_FILE_LIST, new ArrayList<>(fileList));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_ENCODE.equals(intent.getAction())) {
            return;
        }
        String noteId = intent.getStringExtra(EXTRA_NOTE_ID);
        String localPath = intent.getStringExtra(EXTRA_LOCAL_PATH);
        String remotePath = intent.getStringExtra(EXTRA_REMOTE_PATH);
        ArrayList<String> fileList = intent.getStringArrayListExtra(EXTRA_FILE_LIST);
        NoteDataManager manager = new NoteDataManager(this);
        // 续录服务器上的笔记且本地没有原录音时，先下载原录音作开头再合成
        if ((TextUtils.isEmpty(localPath) || !new File(localPath).exists())
                && remotePath != null && remotePath.toLowerCase().startsWith("http")
                && fileList != null && !fileList.isEmpty()) {
            AppLogger.info("EncodeIntentService", "本地没有原录音，下载服务器录音后合成", noteId);
            CombineAudioService.start(this, noteId, remotePath, fileList);
            return;
        }

        // The local original goes first, then the segments in list order. For example, an existing
        // localPath and fileList [a, a, b] with b empty gives [localPath, a]. A missing file also
        // has length 0, so it is skipped as well.
        List<String> sources = new ArrayList<>();
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            sources.add(localPath);
        }
        if (fileList != null) {
            for (String path : fileList) {
                if (!TextUtils.isEmpty(path) && new File(path).length() > 0 && !sources.contains(path)) {
                    sources.add(path);
                }
            }
        }
        // With nothing to merge, no upload task is added; the note status is still set to 4 and a
        // plain startSync runs.
        if (sources.isEmpty()) {
            AppLogger.info("EncodeIntentService", "没有需要合成的音频文件", noteId);
            manager.updateNoteStatu(noteId, 4);
            UploadService.startSync(this, noteId);
            return;
        }
        String targetPath = StoragePaths.resolveWavPath(noteId, ".m4a");
        // Writing to a temp path lets localPath equal targetPath: the original is read while the
        // output goes elsewhere.
        String tempPath = targetPath + ".tmp";
        try {
            combine(this, sources, tempPath, noteId);
        } catch (IOException | RuntimeException e) {
            AppLogger.error("EncodeIntentService", "合成音频失败：" + e, noteId);
            new File(tempPath).delete();
            Intent error = new Intent(RecordBroadCastReceiver.errorRecordingAction);
            error.putExtra("noteId", noteId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(error);
            return;
        }
        File target = new File(targetPath);
        if (target.exists()) {
            target.delete();
        }
        new File(tempPath).renameTo(target);
        // Inputs are deleted except targetPath, which now holds the merged result when localPath
        // and targetPath are the same file.
        for (String path : sources) {
            if (!path.equals(targetPath)) {
                new File(path).delete();
            }
        }
        manager.deleteAudioTasks(noteId);
        AppLogger.info("EncodeIntentService", "合成音频成功：" + targetPath, noteId);

        Intent finish = new Intent(RecordBroadCastReceiver.finishRecordingAction);
        finish.putExtra("audioPath", targetPath);
        finish.putExtra("noteId", noteId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(finish);

        String taskId = "task_" + UUID.randomUUID().toString().replaceAll("-", "");
        // Registers the merged file under a fresh "task_" id, then sets the note status to 4 and
        // starts syncing the whole note with that file and task.
        manager.addUploadTask(noteId, taskId, targetPath, true, false, 0);
        manager.updateNoteStatu(noteId, 4);
        UploadService.startSyncAll(this, noteId, targetPath, taskId);
    }

    /**
     * 依次读出每个文件的音频轨道，接着前一个文件的时长写入同一个 mp4 文件；进度按文件数广播。
     */
    static void combine(Context context, List<String> sources, String outputPath, String noteId) throws IOException {
        // Writes one MPEG-4 file. At least one source must hold an audio track, or the IOException
        // below is thrown.
        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int trackIndex = -1;
        long offsetUs = 0;
        // readSampleData copies one sample at a time into this 256 KiB buffer, starting at offset
        // 0, so every sample must fit in it.
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (int i = 0; i < sources.size(); i++) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(sources.get(i));
                    int audioTrack = -1;
                    for (int t = 0; t < extractor.getTrackCount(); t++) {
                        String mime = extractor.getTrackFormat(t).getString(MediaFormat.KEY_MIME);
                        if (mime != null && mime.startsWith("audio/")) {
                            audioTrack = t;
                            break;
                        }
                    }
                    if (audioTrack < 0) {
                        // A file without an audio track is skipped and sends no progress
                        // broadcast.
                        continue;
                    }
                    extractor.selectTrack(audioTrack);
                    // Only the first audio file's format becomes the muxer track, and the muxer
                    // starts once. Later files' samples go into that same track without their
                    // formats being added, so all inputs must share that format.
                    if (trackIndex < 0) {
                        trackIndex = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                        muxer.start();
                    }
                    long lastUs = 0;
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        lastUs = extractor.getSampleTime();
                        // Each sample's time is shifted by offsetUs so this file plays after
                        // everything written before it.
                        info.set(0, size, offsetUs + lastUs, extractor.getSampleFlags());
                        muxer.writeSampleData(trackIndex, buffer, info);
                        extractor.advance();
                    }
                    // 下一段接在本段最后一帧之后（AAC 每帧 1024 个采样）
                    offsetUs += lastUs + 1024L * 1000000L / 44100;
                } finally {
                    extractor.release();
                }
                Intent progress = new Intent(RecordBroadCastReceiver.finishCombingAction);
                progress.putExtra("noteId", noteId);
                // Integer percent of files done: with 3 sources it sends 33, 66, then 100.
                progress.putExtra("percent", (i + 1) * 100 / sources.size());
                LocalBroadcastManager.getInstance(context).sendBroadcast(progress);
            }
            if (trackIndex < 0) {
                throw new IOException("no audio track in " + sources);
            }
        } finally {
            try {
                // stop is called only on a started muxer, since stopping one that never started
                // throws IllegalStateException; release runs even if stop throws.
                if (trackIndex >= 0) {
                    muxer.stop();
                }
            } finally {
                muxer.release();
            }
        }
    }
}
