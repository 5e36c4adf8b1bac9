/*
 * Handles the confirm button of the delete dialog: it discards the shared VoiceRecorder instance,
 * then asks the fragment's callback, if one is set, to carry out the deletion.
 */
package app.voicerecord;

import android.content.DialogInterface;

import app.voice.VoiceRecorder;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final VoiceRecordFragment fragment;

    public DeleteConfirmListener(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoiceRecorder.destroyInstance();
        if (fragment.getCallback() != null) {
            fragment.getCallback().onDeleteRequested();
        }
    }
}
