/*
 * On click, opens a topic list for the id held in content, using the notice body's context. The
 * two extra arguments are passed as null, and the call is wrapped in NBSActionInstrumentation
 * enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeOpenClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;
    public final String content;

    public NoticeOpenClickListener(ViewNoticeBody noticeBody, String content) {
        this.noticeBody = noticeBody;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupNavigator.openTopicListById(ViewNoticeBody.getViewContext(noticeBody), content, null, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
