/*
 * Remove button handler for a voice attachment. Each tap is passed to the voice view's
 * confirm-delete step through its static accessor.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VoiceRemoveClickListener implements View.OnClickListener {
    public final ViewAttachmentNewVoice voice;

    public VoiceRemoveClickListener(ViewAttachmentNewVoice voice) {
        this.voice = voice;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewAttachmentNewVoice.confirmDeleteOf(voice);
        NBSActionInstrumentation.onClickEventExit();
    }
}
