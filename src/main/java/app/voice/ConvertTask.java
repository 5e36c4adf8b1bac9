/*
 * Finishes a VoiceRecorder2 recording in the AsyncTask background: it computes the duration from
 * the raw PCM temp file, converts that file to an AMR file at the saved path plus ".amr", and
 * deletes the PCM once the AMR exists. The stopping flag is set at the start of the background
 * work and cleared in onPostExecute. When isWaitingWifi is set, onPostExecute then either
 * re-enters onRecordClick (if isSendAfterStop) or uploads the AMR, and clears the wait flag.
 */
package app.voice;

import android.os.AsyncTask;

import java.io.File;

import audio.recorder.AmrConverter;

public class ConvertTask extends AsyncTask<Void, Void, Void> {
    public final VoiceRecorder2 owner;

    public ConvertTask(VoiceRecorder2 recorder) {
        owner = recorder;
    }

    @Override
    public Void doInBackground(Void... arr) {
        VoiceRecorder2.setStopping(owner, true);
        if (VoiceRecorder2.getTempFile(owner) == null) {
            return null;
        }
        // duration from the PCM size at 16000 bytes per second
        VoiceRecorder2.setDurationMs(owner, (VoiceRecorder2.getTempFile(owner).length() * 1000) / 16000);
        VoiceRecorder2.setVoiceFile(owner, new File(VoiceRecorder2.getSavedPath(owner) + ".amr"));
        AmrConverter.convertToAmr(VoiceRecorder2.getTempFile(owner), VoiceRecorder2.getVoiceFileOf(owner));
        // The PCM is kept when conversion produced no AMR file, so the raw audio is not lost.
        if (VoiceRecorder2.getVoiceFileOf(owner).isFile()) {
            VoiceRecorder2.getTempFile(owner).delete();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        VoiceRecorder2.setStopping(owner, false);
        if (VoiceRecorder2.isWaitingWifi(owner)) {
            if (VoiceRecorder2.isSendAfterStop(owner)) {
                owner.onRecordClick();
            } else {
                VoiceRecorder2.uploadFileOf(owner, VoiceRecorder2.getVoiceFileOf(owner));
            }
            VoiceRecorder2.setWaitingWifi(owner, false);
        }
        // With no temp file there was nothing to convert, so the monitor task is cancelled.
        if (VoiceRecorder2.getTempFile(owner) == null) {
            VoiceRecorder2.setStopping(owner, false);
            VoiceRecorder2.getMonitorTask(owner).cancel(true);
        }
    }
}
