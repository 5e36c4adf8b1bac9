package app.voice;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final VoiceController controller;

    public DeleteConfirmListener(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Acts only if the record file still exists on disk.
        if (VoiceController.getRecordFileOf(controller) != null && VoiceController.getRecordFileOf(controller).exists()) {
            controller.toggleUpload();
        }
    }

}
