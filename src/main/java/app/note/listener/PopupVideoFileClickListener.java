/*
 * Sends a click on a VoicePopupMenu's video file entry to its listener's onSelectVideoFile and
 * does nothing when no listener is set; the popup window is not dismissed here.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupVideoFileClickListener implements View.OnClickListener {

    public final VoicePopupMenu popup;

    public PopupVideoFileClickListener(VoicePopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (VoicePopupMenu.getListener(popup) != null) {
            VoicePopupMenu.getListener(popup).onSelectVideoFile();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
