/*
 * Dialog button handler that only tells the controller's listener, if one is set, that recording
 * stopped.
 */
package app.voice;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final VoiceRecorder controller;

    public CancelDialogListener(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button gives the same result.
        if (VoiceRecorder.getListenerOf(controller) != null) {
            VoiceRecorder.getListenerOf(controller).onRecordStopped();
        }
    }

}
