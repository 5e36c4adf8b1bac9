/*
 * Handles the voice-call dialog result. Whatever isAccept holds, when a callback is present it
 * destroys the recorder if no record file exists and reports denial to the callback.
 */
package app.voice;

import app.voicecall.VoiceCallDialog;

public class VoiceCallDialogCallback implements VoiceCallDialog.VoiceCallDialogListener {

    public final VoiceRecorder controller;
    public final VoiceRecorder.PermissionCallback callback;

    public VoiceCallDialogCallback(VoiceRecorder controller, VoiceRecorder.PermissionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isAccept) {
        // Without a callback, the dialog result has no effect.
        if (callback != null) {
            if (!VoiceRecorder.hasRecordFile()) {
                VoiceRecorder.destroyInstance();
            }
            callback.onResult(false);
        }
    }

}
