/*
 * Owns one MediaMuxer that holds a single audio track. The AudioRecorder built with it registers
 * itself through setEncoder. Its recording thread then calls addTrack once, writeSampleData for
 * each encoded buffer, and release at the end. These calls and start/stop are synchronized, so the
 * recording thread and the caller's thread never interleave them.
 */
package app.core.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

import app.storage.recording.StoragePaths;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 把录音编码器输出的 AAC 数据写成一个 mp4 音频文件（录音目录下的 fileName + ext）。
 * start() 让编码器开始录音，stop() 让它结束；编码器结束时释放文件。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AudioMuxer {
    public final String outputPath;
    public MediaMuxer mediaMuxer;
    public AudioRecorder encoder;
    public int trackIndex = -1;
    public boolean muxerStarted = false;

    public AudioMuxer(String fileName, String ext) throws IOException {
        outputPath = StoragePaths.resolveWavPath(fileName, ext);
        mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public String getOutputPath() {
        return outputPath;
    }

    void setEncoder(AudioRecorder encoder) {
        this.encoder = encoder;
    }

    /**
     * 开始录音；已经在录音时不再重复开始。
     */
    public synchronized void start() {
        // The recording check keeps a second tap from starting a second recording thread.
        if (encoder != null && !encoder.isRecording()) {
            encoder.startRecording();
        }
    }

    public synchronized void stop() {
        if (encoder != null) {
            // Only clears the recorder's flag; its thread finishes the stream and then calls
            // release on its own.
            encoder.stopRecording();
        }
    }

    synchronized int addTrack(MediaFormat format) {
        if (muxerStarted) {
            throw new IllegalStateException("muxer already started");
        }
        // The muxer is started right after its only track is added, so a second call throws.
        trackIndex = mediaMuxer.addTrack(format);
        mediaMuxer.start();
        muxerStarted = true;
        return trackIndex;
    }

    synchronized void writeSampleData(ByteBuffer data, MediaCodec.BufferInfo info) {
        // Drops samples that arrive before the track exists or that hold no bytes.
        if (muxerStarted && info.size > 0) {
            mediaMuxer.writeSampleData(trackIndex, data, info);
        }
    }

    synchronized void release() {
        if (mediaMuxer == null) {
            return;
        }
        try {
            if (muxerStarted) {
                mediaMuxer.stop();
            }
            mediaMuxer.release();
        } catch (RuntimeException e) {
            Log.e("AudioMuxer", "release failed: " + e.getMessage());
        }
        // Cleared so that a repeated release returns at the top; this muxer cannot write again.
        mediaMuxer = null;
        muxerStarted = false;
    }
}
