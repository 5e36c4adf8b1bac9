/*
 * Forwards a click to the listener held by a VoicePopupMenu by calling that listener's
 * onRecordVideo callback.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteActionClickListener implements View.OnClickListener {

    private final VoicePopupMenu handler;

    public NoteActionClickListener(VoicePopupMenu handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is fetched through the static accessor and checked for null first, so a
        // click before any listener is set does nothing.
        if (VoicePopupMenu.getListener(handler) != null) {
            VoicePopupMenu.getListener(handler).onRecordVideo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
