package app.voice;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final VoiceController controller;

    public CancelDialogListener(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only notifies. The recording itself is left as it is.
        if (VoiceController.getListenerOf(controller) != null) {
            VoiceController.getListenerOf(controller).onCanceled();
        }
    }

}
