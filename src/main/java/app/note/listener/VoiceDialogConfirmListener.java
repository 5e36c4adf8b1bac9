/*
 * On a dialog button press, pauses the shared SubjectAudioPlayer when the voice view's play state
 * is 1, then always calls the view's onConfirm. The pause runs first, so it happens before
 * onConfirm.
 */
package app.note.listener;

import android.content.DialogInterface;

import app.attachment.ui.SubjectAudioPlayer;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

public class VoiceDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ViewAttachmentNewVoice voice;

    public VoiceDialogConfirmListener(ViewAttachmentNewVoice voice) {
        this.voice = voice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ViewAttachmentNewVoice.playStateOf(voice) == 1) {
            SubjectAudioPlayer.getInstance().pause();
        }
        voice.onConfirm();
    }
}
