/*
 * Forwards a click to the notice body's listener as onBodyClick, between NBSActionInstrumentation
 * enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeFooterClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;

    public NoticeFooterClickListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read on each click, so one set after this object was attached is still
        // used. When it is null, the click is ignored.
        if (ViewNoticeBody.getListener(noticeBody) != null) {
            ViewNoticeBody.getListener(noticeBody).onBodyClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
