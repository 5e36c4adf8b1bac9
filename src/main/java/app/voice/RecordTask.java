/*
 * Runs the capture loop for VoiceRecorder2 in the AsyncTask background: it creates and starts the
 * AudioRecord, sets the record state to 1, and reads buffers until that state changes. Each chunk
 * read goes to the audio data listener together with its computed volume. When saveToFile is true,
 * each chunk is also appended to a PCM temp file whose path is set up on the first pass. Any
 * throwable ends the loop and is passed to the listener's onError.
 */
package app.voice;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class RecordTask extends AsyncTask<Void, byte[], Void> {
    public final VoiceRecorder2 engine;
    public final boolean saveToFile;

    public RecordTask(VoiceRecorder2 engine, boolean saveToFile) {
        this.engine = engine;
        this.saveToFile = saveToFile;
    }

    @Override
    public Void doInBackground(Void... r) {
        VoiceRecorder2.setAudioRecord(this.engine, VoiceRecorder2.getNewAudioRecord(this.engine));
        // The cid is generated only when empty, so a later recording reuses the same id.
        if (TextUtils.isEmpty(VoiceRecorder2.getCid())) {
            VoiceRecorder2.setCid(UUID.randomUUID().toString());
        }
        try {
            VoiceRecorder2.getAudioRecord(this.engine).startRecording();
            VoiceRecorder2.setRecordState(this.engine, 1);
            if (this.saveToFile) {
                VoiceRecorder2.getHandler(this.engine).post(new MaxLengthRunnable(this));
            }
            while (VoiceRecorder2.getRecordStateOf(this.engine) == 1) {
                // This runs only while the file title is empty, so the timestamp title, the saved
                // path and the temp file at that path plus ".pcm" are fixed on the first pass and
                // kept for later passes.
                if (this.saveToFile && TextUtils.isEmpty(VoiceRecorder2.getFileTitle(this.engine))) {
                    VoiceRecorder2.setFileTitle(this.engine, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                    VoiceRecorder2.setSavedPath(this.engine, this.engine.getVoicePath(this.engine.context, VoiceRecorder2.getFileTitle(this.engine)));
                    VoiceRecorder2.setTempFile(this.engine, new File(VoiceRecorder2.getSavedPath(this.engine) + ".pcm"));
                }
                byte[] buffer = new byte[VoiceRecorder2.getBufferCount(this.engine)];
                int len = VoiceRecorder2.getAudioRecord(this.engine).read(buffer, 0, VoiceRecorder2.getBufferCount(this.engine));
                // -3 is AudioRecord.ERROR_INVALID_OPERATION
                if (-3 != len) {
                    // Only the bytes actually read are copied, so listeners never see leftover
                    // data from the end of the buffer.
                    byte[] data = Arrays.copyOf(buffer, len);
                    double volume = 0.0d;
                    if (VoiceRecorder2.getAudioDataListener(this.engine) != null) {
                        volume = VoiceRecorder2.computeVolume(data);
                        VoiceRecorder2.getAudioDataListener(this.engine).onAudioData(data, volume);
                    }
                    if (this.saveToFile) {
                        // The stream is opened once in append mode and kept on the engine, so
                        // later passes keep writing to the same temp file.
                        if (this.engine.outputStream == null) {
                            this.engine.outputStream = new FileOutputStream(VoiceRecorder2.getTempFile(this.engine), true);
                        }
                        // The range check skips zero-length reads.
                        if (len > 0 && len <= buffer.length) {
                            this.engine.outputStream.write(buffer, 0, len);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            if (VoiceRecorder2.getAudioDataListener(this.engine) != null) {
                VoiceRecorder2.getAudioDataListener(this.engine).onError(th);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
