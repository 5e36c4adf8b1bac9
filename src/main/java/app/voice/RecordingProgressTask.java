/*
 * Background ticker for a VoiceRecorder3. The worker loop computes total length as previously
 * recorded duration plus time since startTime and publishes it about once per second. On the UI
 * thread each value is stored in tickStart and pushed to the floating view and state listener.
 * While getState() is 1, reaching 18,000,000 ms pauses recording and shows the limit dialog.
 * Cancelling the task stops both the loop and any queued updates.
 */
package app.voice;

import android.os.AsyncTask;
import android.os.SystemClock;

public class RecordingProgressTask extends AsyncTask<Void, Long, Void> {
    private final VoiceRecorder3 recorder;

    public RecordingProgressTask(VoiceRecorder3 recorder) {
        this.recorder = recorder;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (!isCancelled()) {
            long duration = recorder.getRecordedDuration() + System.currentTimeMillis() - recorder.startTime;
            publishProgress(duration);
            //置齐进度，定时上报
            SystemClock.sleep(1000L - duration % 1000L);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // Updates already queued when the task is cancelled are dropped here, so a stopped
        // recorder is not refreshed with a stale time.
        if (isCancelled()) {
            return;
        }
        recorder.tickStart = values[0];
        if (VoiceRecorder3.getFloatView() != null) {
            VoiceRecorder3.getFloatView().updateDuration(recorder.tickStart);
        }
        if (VoiceRecorder3.getStateListenerOf(recorder) != null) {
            VoiceRecorder3.getStateListenerOf(recorder).onProgress(recorder.tickStart);
        }
        if (recorder.getState() == 1) {
            // stop at the five-hour limit
            if (recorder.tickStart >= 18000000L) {
                recorder.pauseRecording(false);
                VoiceRecorder3.showLimitDialogOf(recorder);
            }
        }
    }
}
