package app.voice;

import app.core.study.live.dialog.VoiceCallDialog;

public class VoiceCallDialogCallback implements VoiceCallDialog.VoiceCallDialogListener {

    public final VoiceController controller;
    public final VoiceController.PermissionCallback callback;

    public VoiceCallDialogCallback(VoiceController controller, VoiceController.PermissionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isAccept) {
        // Reports false to the callback whatever isAccept is. Without a callback, the instance is
        // kept.
        if (callback != null) {
            if (!VoiceController.hasRecordFile()) {
                VoiceController.destroyInstance();
            }
            callback.onResult(false);
        }
    }

}
