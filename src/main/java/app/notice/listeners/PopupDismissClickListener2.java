/*
 * Closes the popup if it is showing, then asks the notice body to copy its content. Both steps are
 * wrapped in NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener2 implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;
    public final PopupWindow popupWindow;

    public PopupDismissClickListener2(ViewNoticeBody noticeBody, PopupWindow popupWindow) {
        this.noticeBody = noticeBody;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check only guards the dismiss call, so the copy runs even when the popup is
        // null or already dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ViewNoticeBody.invokeCopyContent(noticeBody);
        NBSActionInstrumentation.onClickEventExit();
    }
}
