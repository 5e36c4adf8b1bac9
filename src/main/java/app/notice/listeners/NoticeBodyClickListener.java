/*
 * Reacts to a tap on a notice body popup item. It closes the given popup if that popup is open,
 * then has the notice body view run its copy-title step.
 */
package app.notice.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeBodyClickListener implements View.OnClickListener {
    public final ViewNoticeBody body;
    /**
     * This can be null, so onClick checks it and checks whether it is showing before dismissing.
     */
    public final PopupWindow window;

    public NoticeBodyClickListener(ViewNoticeBody viewNoticeBody, PopupWindow popupWindow) {
        this.body = viewNoticeBody;
        this.window = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup is closed before the copy step, so it is gone before anything that step shows.
        if (this.window != null && this.window.isShowing()) {
            this.window.dismiss();
        }
        ViewNoticeBody.invokeCopyTitle(this.body);
        NBSActionInstrumentation.onClickEventExit();
    }
}
