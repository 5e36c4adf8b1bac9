/*
 * Ticks about once per second in the AsyncTask background, publishing the stored duration plus the
 * time since owner.startTime. On the main thread each tick stores the value in owner.elapsedMs,
 * passes it to the record listener, and once the limit is reached while the record state is 1,
 * stops recording and shows the time-limit dialog.
 */
package app.voice;

import android.os.AsyncTask;
import android.os.SystemClock;

public class DurationTimerTask extends AsyncTask<Void, Long, Void> {
    public final VoiceRecorder2 owner;

    public DurationTimerTask(VoiceRecorder2 recorder) {
        owner = recorder;
    }

    @Override
    public Void doInBackground(Void... arr) {
        while (true) {
            if (isCancelled()) {
                return null;
            }
            // Example: a stored 5000 ms plus 2300 ms since the start gives 7300, so the sleep
            // below lasts 700 ms.
            long duration = VoiceRecorder2.getDurationMsOf(owner) + System.currentTimeMillis() - owner.startTime;
            publishProgress(new Long[]{duration});
            // wake up on the next full second
            SystemClock.sleep(1000 - (duration % 1000));
        }
    }

    @Override
    public void onProgressUpdate(Long... progress) {
        if (!isCancelled()) {
            owner.elapsedMs = progress[0];
            if (VoiceRecorder2.getRecordListener(owner) != null) {
                VoiceRecorder2.getRecordListener(owner).onProgress(owner.elapsedMs);
            }
            // stop at the 5-hour limit
            if (VoiceRecorder2.getRecordStateOf(owner) == 1 && owner.elapsedMs >= 18000000) {
                owner.stopRecording();
                VoiceRecorder2.showTimeLimitDialogOf(owner);
            }
        }
    }
}
