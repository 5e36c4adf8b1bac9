package app.voice;

import android.content.DialogInterface;

public class ConfirmRecordDialogListener implements DialogInterface.OnClickListener {

    public final VoiceRecorder controller;

    public ConfirmRecordDialogListener(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A recording that is handed back as it is (finished set) is finished. Otherwise it marks
        // uploading and uploads the record file.
        if (VoiceRecorder.isFinishedOf(controller)) {
            VoiceRecorder.finishRecordingOf(controller);
        } else {
            VoiceRecorder.setUploading(controller, true);
            VoiceRecorder.uploadFileOf(controller, VoiceRecorder.getRecordFileOf(controller));
        }
    }

}
