/*
 * When the cancel view is clicked, dismisses the popup window given at construction without
 * calling any menu listener, between the NBS instrumentation enter and exit calls.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelClickListener implements View.OnClickListener {

    public final VoicePopupMenu popup;
    public final PopupWindow window;

    public PopupCancelClickListener(VoicePopupMenu popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
