/*
 * Closes the notice filter popup when its root view is tapped outside the rows. It goes through
 * the popup's own dismiss() so the flag is cleared and the filter listener receives onDismiss.
 */
package app.notice.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {
    public final NoticeFilterPopup popup;

    public PopupDismissClickListener(NoticeFilterPopup noticeFilterPopup) {
        this.popup = noticeFilterPopup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Calling dismiss() on the popup object, not on its window, keeps the showing flag and the
        // listener notification in step.
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
