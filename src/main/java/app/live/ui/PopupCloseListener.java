/*
 * Click handler whose only action is to close the popup window given at construction, with
 * instrumentation calls on either side. The window must be non-null, because onClick calls dismiss
 * on it without a check.
 */
package app.live.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseListener implements View.OnClickListener {

    public final EndLivePopup pane;
    public final PopupWindow window;

    public PopupCloseListener(final EndLivePopup pane, final PopupWindow window) {
        this.pane = pane;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
