/*
 * Background ticker that, until cancelled, publishes the total recorded time about once per
 * second. That total is the earlier recorded millis plus the time since startTime. On the UI
 * thread each value updates the duration, the float view and the listener, and it enforces the
 * recording cap.
 */
package app.voice;

import android.os.AsyncTask;
import android.os.SystemClock;

public class RecordTimerTask extends AsyncTask<Void, Long, Void> {

    public final VoiceRecorder controller;

    public RecordTimerTask(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public Void doInBackground(Void... params) {
        while (!isCancelled()) {
            final long duration = VoiceRecorder.getRecordedMillisOf(controller)
                    + System.currentTimeMillis() - controller.startTime;
            publishProgress(new Long[]{duration});
            // Sleeps to the next whole second of duration: at 2,350 ms it sleeps 650 ms, so later
            // ticks land near 3,000, 4,000 and so on.
            SystemClock.sleep(1000 - duration % 1000);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Long... values) {
        // Updates queued before cancellation are dropped.
        if (!isCancelled()) {
            controller.duration = values[0];

            if (VoiceRecorder.getFloatView() != null) {
                VoiceRecorder.getFloatView().updateDuration(controller.duration);
            }
            if (VoiceRecorder.getListenerOf(controller) != null) {
                VoiceRecorder.getListenerOf(controller).onProgress(controller.duration);
            }

            // Stop recording once the time limit is reached
            if (VoiceRecorder.getStateOf(controller) == 1
                    && controller.duration >= 18000000L) {
                // The cap of 18,000,000 ms is five hours.
                controller.pauseRecording();
                VoiceRecorder.showTimeLimitDialogOf(controller);
            }
        }
    }

}
