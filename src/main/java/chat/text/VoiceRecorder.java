/*
 * Records 8000 Hz mono 16-bit PCM through one shared recorder. The caller sets the listener, calls
 * prepare to open the microphone, and then calls start, which reads on a worker thread. Recording
 * ends when stopRecording clears the flag or when a minute has passed. The worker then hands the
 * collected parts to the listener once and clears it. One second is 16,000 bytes, so a full minute
 * is about 960,000 bytes.
 */
package chat.text;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.ArrayList;

/**
 * Records raw pcm (8000 Hz, mono, 16 bit) from the microphone for a voice message. The recording
 * runs until stopRecording is called or a minute has passed; the recorded parts then go to the
 * pcm data listener, once.
 */
public class VoiceRecorder {

    /** Gets the recorded pcm parts, in order; null when nothing could be recorded. */
    public interface PcmDataListener {
        void onPcmData(ArrayList<byte[]> data);
    }

    public static final int SAMPLE_RATE = 8000;
    // Longest recording, in milliseconds.
    public static final long MAX_DURATION = 60 * 1000L;

    public static VoiceRecorder instance;

    public String filePath;
    public PcmDataListener pcmDataListener;
    public AudioRecord audioRecord;
    public int bufferSize;
    /**
     * Volatile because it is written by the caller's thread and read by the recording loop on the
     * worker thread.
     */
    public volatile boolean recording;
    public Thread recordThread;

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setPcmDataListener(PcmDataListener pcmDataListener) {
        this.pcmDataListener = pcmDataListener;
    }

    /** Opens the microphone; a recorder that cannot be opened records nothing. */
    public synchronized void prepare() {
        // Any microphone left open by an earlier prepare is released first, so only one is ever
        // held.
        releaseRecord();
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A non-positive size means the device rejects this format. audioRecord then stays null,
        // and a later start delivers null to the listener.
        if (bufferSize <= 0) {
            return;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord = record;
        } else {
            record.release();
        }
    }

    /** Starts recording on its own thread. */
    public synchronized void start() {
        if (recording) {
            return;
        }
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "voice-recorder");
        recordThread.start();
    }

    private void record() {
        // Read into a local once, so a release that runs during recording cannot swap the recorder
        // partway through the loop.
        AudioRecord record = audioRecord;
        ArrayList<byte[]> data = null;
        if (record != null) {
            data = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            try {
                record.startRecording();
                byte[] buffer = new byte[bufferSize];
                // The loop stops when the flag is cleared or after 60,000 ms. A read of 0 only
                // loops again.
                while (recording && System.currentTimeMillis() - startTime < MAX_DURATION) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        // The buffer is reused on every read, so each part is copied to its exact
                        // length. For example, a read of 640 bytes stores 640 bytes, which is 320
                        // samples or 40 ms.
                        byte[] part = new byte[read];
                        System.arraycopy(buffer, 0, part, 0, read);
                        data.add(part);
                    } else if (read < 0) {
                        // A negative read is an error code from the recorder and ends the
                        // recording with what was collected so far.
                        break;
                    }
                }
                record.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // The flag is reset here too, so a recording that hit the one-minute limit lets start run
        // again.
        recording = false;
        PcmDataListener listener = pcmDataListener;
        // The listener is cleared before the call, so it gets at most one delivery. A new
        // recording needs setPcmDataListener again.
        pcmDataListener = null;
        if (listener != null) {
            listener.onPcmData(data);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Ends the recording (the listener then gets what was recorded) and frees the microphone. */
    public synchronized void stopRecording() {
        // While recording, this only clears the flag and the worker delivers the data. The
        // microphone is released by a later call made when not recording, or by the next prepare.
        if (recording) {
            recording = false;
            return;
        }
        releaseRecord();
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
