/*
 * Opens the topic list for the stored text when a notice body action is tapped, using the notice
 * body view's context to start it.
 */
package app.notice.listeners;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeActionClickListener implements View.OnClickListener {
    public final ViewNoticeBody body;
    /**
     * Captured once at construction and passed as the id argument on every tap.
     */
    public final String text;

    public NoticeActionClickListener(ViewNoticeBody viewNoticeBody, String text) {
        this.body = viewNoticeBody;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The two trailing arguments are always null here.
        GroupNavigator.openTopicListById(ViewNoticeBody.getViewContext(this.body), this.text, null, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
