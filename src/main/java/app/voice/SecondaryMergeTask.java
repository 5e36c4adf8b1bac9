/*
 * Runs the same append-and-delete merge as RecordMergeTask, but for a VoiceRecorder, reaching its
 * record file, segment list and flags through that class's static accessors. The finished flag is
 * set while the copy runs and cleared afterwards. After a successful merge, the main-thread step
 * uploads if a pause requested it and starts playback if a stop was requested, then clears each
 * request once it has been handled.
 */
package app.voice;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class SecondaryMergeTask extends AsyncTask<Void, Void, Void> {
    public final VoiceRecorder target;
    private boolean failed;


    @Override
    public Void doInBackground(Void ... params) {
        // The flag is raised before any file is opened, so it covers the whole copy.
        VoiceRecorder.setFinished(this.target, true);
        FileOutputStream output = null;
        RandomAccessFile reader = null;
        try {
            // The file is opened in append mode, so audio already in the record file is kept and
            // the pieces are added after it.
            output = new FileOutputStream(VoiceRecorder.getRecordFileOf(this.target), true);
            while (VoiceRecorder.getSegmentsOf(this.target).size() > 0) {
                // Index 0 is always copied first and removed only after a full copy, which keeps
                // the pieces in queue order.
                reader = new RandomAccessFile(VoiceRecorder.getSegmentsOf(this.target).get(0), "r");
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
                File segmentFile = VoiceRecorder.getSegmentsOf(this.target).remove(0);
                segmentFile.delete();
            }
            if (reader != null) {
                reader.close();
            }
            output.close();
            return null;
        } catch (Exception e) {
            // This marks the run as failed so onPostExecute skips the upload and playback steps;
            // pieces not yet removed stay queued.
            this.failed = true;
            try {
                if (reader != null) {
                    reader.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception ignored) {
            }
            VoiceRecorder.setFinished(this.target, false);
        }
        return null;
    }

    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The flag is cleared before the failure check, so it drops whether or not the merge
        // succeeded.
        VoiceRecorder.setFinished(this.target, false);
        if (this.failed) {
            return;
        }
        if (VoiceRecorder.isPausingOf(this.target)) {
            if (VoiceRecorder.isFinishedOf(this.target)) {
                this.target.toggleUpload();
            } else {
                VoiceRecorder.uploadFileOf(this.target, VoiceRecorder.getRecordFileOf(this.target));
            }
            // Each request flag is reset after use, so a later merge does not repeat the upload or
            // the playback.
            VoiceRecorder.setPausing(this.target, false);
        }
        if (VoiceRecorder.isStopRequestedOf(this.target)) {
            this.target.playRecording();
            VoiceRecorder.setStopRequested(this.target, false);
        }
        if (VoiceRecorder.getSegmentsOf(this.target).isEmpty()) {
            VoiceRecorder.setFinished(this.target, false);
            VoiceRecorder.getConvertTaskOf(this.target).cancel(true);
        }
    }

    public SecondaryMergeTask(VoiceRecorder recorder) {
        super();
        this.target = recorder;
    }
}
