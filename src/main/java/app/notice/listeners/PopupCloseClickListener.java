/*
 * Closes the popup if it is showing, then reports onRetractClick to the notice body's listener.
 * Both steps sit inside NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;
    public final PopupWindow popupWindow;

    public PopupCloseClickListener(ViewNoticeBody noticeBody, PopupWindow popupWindow) {
        this.noticeBody = noticeBody;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null or already closed popup is skipped, but the listener is still called.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Without a listener, only the dismissal happens.
        if (ViewNoticeBody.getListener(noticeBody) != null) {
            ViewNoticeBody.getListener(noticeBody).onRetractClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
