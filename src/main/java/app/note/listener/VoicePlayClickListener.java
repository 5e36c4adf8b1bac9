/*
 * Play button handler for a voice attachment. When the voice view's play state is 1, it calls play
 * on the shared audio player singleton. Otherwise it asks the voice view to start its own
 * playback.
 */
package app.note.listener;

import android.view.View;

import app.attachment.ui.SubjectAudioPlayer;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VoicePlayClickListener implements View.OnClickListener {
    public final ViewAttachmentNewVoice voice;

    public VoicePlayClickListener(ViewAttachmentNewVoice voice) {
        this.voice = voice;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The state is read at click time, so the same button acts differently as the view's state
        // changes.
        if (ViewAttachmentNewVoice.playStateOf(voice) == 1) {
            SubjectAudioPlayer.getInstance().play();
        } else {
            ViewAttachmentNewVoice.startPlaybackOf(voice);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
