/*
 * When the VoidCallback completes, refreshes the voice view's animation through
 * ViewAttachmentNewVoice.refreshAnimationOf. The listener holds nothing but that view.
 */
package app.note.listener;

import app.live.callback.VoidCallback;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

public class VoiceAttachmentCallbackListener implements VoidCallback {
    public final ViewAttachmentNewVoice voice;

    public VoiceAttachmentCallbackListener(ViewAttachmentNewVoice voice) {
        this.voice = voice;
    }

    @Override
    public void onComplete() {
        ViewAttachmentNewVoice.refreshAnimationOf(voice);
    }
}
