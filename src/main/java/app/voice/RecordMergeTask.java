/*
 * Appends each queued piece of recording onto the recorder's output file on a background thread
 * and deletes each piece once it is copied. Back on the main thread, it uploads or saves the
 * result if a request was made. The recorder's merging flag is raised for the run so mergeSegments
 * starts no second task, and it is cleared in onPostExecute or on failure. Pieces are always taken
 * from index 0 and removed afterwards, so they join the output in the order the pauses queued
 * them.
 */
package app.voice;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class RecordMergeTask extends AsyncTask<Void, Void, Void> {
    public final VoiceRecorder3 recorder;
    private boolean failed = false;


    @Override
    public Void doInBackground(Void ... params) {
        this.recorder.merging = true;
        FileOutputStream output = null;
        RandomAccessFile reader = null;
        try {
            // Append mode keeps the audio already in the output file, so each merge only adds to
            // its end.
            output = new FileOutputStream(this.recorder.outputFile, true);
            while (this.recorder.segmentFiles.size() > 0) {
                reader = new RandomAccessFile(this.recorder.segmentFiles.get(0), "r");
                // skip the segment's file header before appending its data
                reader.seek(9L);
                byte[] buf = new byte[8192];
                while (true) {
                    int n = reader.read(buf);
                    if (n == -1) {
                        break;
                    }
                    output.write(buf, 0, n);
                }
                reader.close();
                File segmentFile = this.recorder.segmentFiles.remove(0);
                segmentFile.delete();
            }
            if (reader != null) {
                reader.close();
            }
            output.close();
            return null;
        } catch (Exception e) {
            // After an exception the streams are closed and the remaining segments stay in the
            // list.
            Log.e("RecordMergeTask", "merge failed", e);
            // The failed flag stops onPostExecute from uploading or saving after an incomplete
            // merge.
            this.failed = true;
            closeQuietly(reader);
            closeQuietly(output);
            this.recorder.merging = false;
        }
        return null;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.recorder.merging = false;
        // uploadPending is read only after the merge, so a request that mergeSegments stored while
        // this task was running still takes effect.
        if (this.recorder.uploadPending && !this.failed) {
            // With forceSave, upload() runs its save path, including the mobile-data size check;
            // otherwise the file goes straight to startUpload without upload()'s network checks.
            if (this.recorder.forceSave) {
                this.recorder.upload();
            } else {
                VoiceRecorder3.uploadFileOf(this.recorder, this.recorder.outputFile);
            }
            this.recorder.uploadPending = false;
        }
        if (this.recorder.segmentFiles.isEmpty()) {
            this.recorder.merging = false;
            this.recorder.mergeTask.cancel(true);
        }
    }

    public RecordMergeTask(VoiceRecorder3 recorder) {
        super();
        this.recorder = recorder;
    }
}
