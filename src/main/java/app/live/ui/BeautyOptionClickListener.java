/*
 * Click handler for a popup option that passes option code 1 and the stored callback to the
 * end-live pane, then dismisses the popup window. The instrumentation enter and exit calls wrap
 * the work, so the click is recorded as one event.
 */
package app.live.ui;

import android.view.View;

import app.live.ui.EndLivePopup.EndLiveOptionListener;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BeautyOptionClickListener implements View.OnClickListener {

    /**
     * All three references are set once in the constructor. onClick uses them without null checks,
     * so each must be non-null.
     */
    public final EndLivePopup pane;
    public final PopupWindow window;
    public final EndLiveOptionListener callback;

    public BeautyOptionClickListener(final EndLivePopup pane, final EndLiveOptionListener callback, final PopupWindow window) {
        this.pane = pane;
        this.callback = callback;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        pane.onLiveEnded(1, callback);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
