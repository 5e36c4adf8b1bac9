/*
 * Records one stream. The constructor configures and starts an AAC-LC encoder at 44100 Hz mono and
 * 64 kbit/s, then binds it to the muxer. startRecording launches a thread that runs record(). That
 * thread reads PCM frames until the volatile flag is cleared, passes each frame to the listener
 * and through encode(), and drain() moves the codec output into the muxer. At the end the thread
 * sends an end-of-stream frame and releases the microphone, the codec and the muxer, in that
 * order.
 */
package app.core.media;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 录音编码器：从麦克风读取 PCM（44100Hz、单声道、16 位），交给监听器，同时编码为 AAC 写入 AudioMuxer。
 * 创建后即通知 onReady；录音线程开始时通知 onStart，结束并释放文件后通知 onStop。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AudioRecorder {
    public static final String MIME_TYPE = "audio/mp4a-latm";
    public static final int SAMPLE_RATE = 44100;
    public static final int BIT_RATE = 64000;
    /**
     * Bytes per PCM read: 2048 bytes of 16-bit mono are 1024 samples, about 23.2 ms at 44100 Hz.
     */
    public static final int FRAME_SIZE = 2048;
    public static final long TIMEOUT_US = 10000;

    public interface AudioRecorderListener {
        void onReady(AudioRecorder audioRecorder);

        void onStop(AudioRecorder audioRecorder);

        void onStart();

        /**
         * Gets a wrapper around the reused read array, valid only until the next read, or null
         * when a read returned no bytes.
         */
        void onAudioData(ByteBuffer pcmBuffer);

        void onError(String errorInfo);
    }

    public final AudioMuxer muxer;
    public final AudioRecorderListener listener;
    public MediaCodec codec;
    /**
     * Volatile because the caller's thread clears it while the recording thread polls it.
     */
    public volatile boolean recording = false;
    /**
     * Counts the PCM bytes queued to the codec so far; every presentation time is derived from it.
     */
    public long totalBytes = 0;

    public AudioRecorder(AudioMuxer muxer, AudioRecorderListener listener) throws IOException {
        this.muxer = muxer;
        this.listener = listener;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, FRAME_SIZE * 4);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // Binds the muxer to this recorder before onReady, so the listener may call the muxer's
        // start right away.
        muxer.setEncoder(this);
        if (listener != null) {
            listener.onReady(this);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "AudioRecorder").start();
    }

    public void stopRecording() {
        recording = false;
    }

    private void record() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        String error = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, FRAME_SIZE) * 2);
            // A failed init skips recording, but the cleanup below still runs and the listener
            // gets onError.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                error = "AudioRecord init failed";
            } else {
                audioRecord.startRecording();
                if (listener != null) {
                    listener.onStart();
                }
                byte[] buffer = new byte[FRAME_SIZE];
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        if (listener != null) {
                            listener.onAudioData(ByteBuffer.wrap(buffer, 0, read));
                        }
                        encode(buffer, read, false);
                    } else if (listener != null) {
                        listener.onAudioData(null);
                    }
                }
                // After the loop, one zero-length frame is queued with the end-of-stream flag, so
                // the codec flushes its last output.
                encode(buffer, 0, true);
            }
        } catch (RuntimeException e) {
            Log.e("AudioRecorder", "record error: " + e.getMessage());
            error = e.toString();
        } finally {
            recording = false;
            if (audioRecord != null) {
                try {
                    // stop throws if recording never began; that exception is ignored so that
                    // release still runs.
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            // Codec failures are swallowed so that the muxer release below always runs.
            try {
                codec.stop();
                codec.release();
            } catch (RuntimeException ignored) {
            }
            muxer.release();
        }
        if (listener != null) {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onStop(this);
            }
        }
    }

    private long presentationTimeUs() {
        // Dividing the bytes by 2 gives samples, which are then turned into microseconds: 88200
        // bytes are 44100 samples, or 1,000,000 us.
        return totalBytes / 2 * 1000000L / SAMPLE_RATE;
    }

    private void encode(byte[] data, int length, boolean endOfStream) {
        int offset = 0;
        do {
            int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            if (inIndex >= 0) {
                ByteBuffer input = codec.getInputBuffers()[inIndex];
                input.clear();
                // A frame larger than the free input space is split over several buffers; offset
                // tracks how much has been queued.
                int size = Math.min(length - offset, input.remaining());
                input.put(data, offset, size);
                offset += size;
                // Only the chunk that completes an end-of-stream frame carries the flag.
                boolean last = endOfStream && offset >= length;
                codec.queueInputBuffer(inIndex, 0, size, presentationTimeUs(),
                        last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                totalBytes += size;
            }
            drain(endOfStream && offset >= length);
        } while (offset < length);
    }

    private void drain(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int idleTries = 0;
        while (true) {
            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Ordinary drains stop at the first empty poll. The final drain waits up to 51
                // polls of 10 ms, about half a second, for the end-of-stream buffer.
                if (!endOfStream || ++idleTries > 50) {
                    break;
                }
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // This event comes before the first encoded buffer; it adds the track and starts
                // the muxer before any sample is written.
                muxer.addTrack(codec.getOutputFormat());
            } else if (outIndex >= 0) {
                ByteBuffer output = codec.getOutputBuffers()[outIndex];
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec-config buffers are not written as samples, because the format passed
                    // to addTrack already carries that data.
                    info.size = 0;
                }
                if (info.size > 0) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    muxer.writeSampleData(output, info);
                }
                codec.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }
}
