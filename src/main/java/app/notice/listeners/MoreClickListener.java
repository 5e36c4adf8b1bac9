/*
 * Popup button handler that sends the tap to the popup's listener as onUnread and then closes the
 * popup.
 */
package app.notice.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreClickListener implements View.OnClickListener {
    public final NoticeFilterPopup host;

    public MoreClickListener(NoticeFilterPopup host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a listener the tap only closes the popup.
        if (NoticeFilterPopup.getListener(this.host) != null) {
            NoticeFilterPopup.getListener(this.host).onUnread();
        }
        // Dismissal runs after the callback on every path.
        this.host.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
