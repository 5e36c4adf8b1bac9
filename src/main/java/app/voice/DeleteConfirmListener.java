/*
 * Dialog button handler that calls toggleUpload on the controller, but only while its record file
 * is set and exists on disk; otherwise the click does nothing.
 */
package app.voice;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final VoiceRecorder controller;

    public DeleteConfirmListener(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VoiceRecorder.getRecordFileOf(controller) != null && VoiceRecorder.getRecordFileOf(controller).exists()) {
            controller.toggleUpload();
        }
    }

}
