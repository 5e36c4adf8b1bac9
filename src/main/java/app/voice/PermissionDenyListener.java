/*
 * Receives the outcome of the voice-call dialog's permission flow and always reports it to the
 * caller's callback as not granted, whatever value arrives.
 */
package app.voice;

import app.voicecall.VoiceCallDialog;

public class PermissionDenyListener implements VoiceCallDialog.VoiceCallDialogListener {
    public final VoiceRecorder3 recorder;
    public final VoiceRecorder3.ResultCallback callback;

    public PermissionDenyListener(VoiceRecorder3 recorder, VoiceRecorder3.ResultCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean denied) {
        // With no callback nothing happens; with one, a recorder that holds no recorded audio yet
        // is released.
        if (this.callback != null) {
            this.callback.onResult(false);
            if (!VoiceRecorder3.hasOutputFile()) {
                VoiceRecorder3.release();
            }
        }
    }
}
