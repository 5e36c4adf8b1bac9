/*
 * Forwards a click to the notice body's listener as onReplyOrderClick, wrapped in
 * NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeFooterSecondClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;

    public NoticeFooterSecondClickListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched at click time, not at construction. A null listener makes the
        // click a no-op apart from the instrumentation.
        if (ViewNoticeBody.getListener(noticeBody) != null) {
            ViewNoticeBody.getListener(noticeBody).onReplyOrderClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
