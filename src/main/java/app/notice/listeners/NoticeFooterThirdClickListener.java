/*
 * Forwards a click to the notice body's listener as onPraiseListClick, inside
 * NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeFooterThirdClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;

    public NoticeFooterThirdClickListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The lookup happens on every click, and nothing is forwarded while the notice body has no
        // listener.
        if (ViewNoticeBody.getListener(noticeBody) != null) {
            ViewNoticeBody.getListener(noticeBody).onPraiseListClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
