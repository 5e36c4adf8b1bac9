/*
 * Forwards a click to onFileClick on the listener held by a VoicePopupWindow, fetched through
 * listenerOf, and does nothing when that listener is null.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VoiceMenuConfirmClickListener implements View.OnClickListener {

    public final VoicePopupWindow owner;

    public VoiceMenuConfirmClickListener(VoicePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (VoicePopupWindow.listenerOf(owner) != null) {
            VoicePopupWindow.listenerOf(owner).onFileClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
