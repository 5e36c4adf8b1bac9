package app.voice;

import android.content.DialogInterface;

public class ConfirmRecordDialogListener implements DialogInterface.OnClickListener {

    public final VoiceController controller;

    public ConfirmRecordDialogListener(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a finished recording it finishes the recording. Otherwise it marks uploading and
        // uploads the record file.
        if (VoiceController.isFinishedOf(controller)) {
            VoiceController.finishRecordingOf(controller);
        } else {
            VoiceController.setUploading(controller, true);
            VoiceController.uploadFileOf(controller, VoiceController.getRecordFileOf(controller));
        }
    }

}
