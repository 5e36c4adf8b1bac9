/*
 * On click, opens the screen listing the users who praised a notice. The notice id and its praise
 * count are passed as extras named "noticeId" and "praiseCount".
 */
package app.notice.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.activity.BaseSwipeBackActivity;

@NBSInstrumented
public class PraiseUsersClickListener implements View.OnClickListener {
    public final ViewNoticeBody noticeBody;
    public final NoticeInfo notice;
    public PraiseUsersClickListener(ViewNoticeBody noticeBody, NoticeInfo notice) {
        this.noticeBody = noticeBody;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity starts only when the notice body's context is a BaseSwipeBackActivity. In
        // any other context, the click does nothing beyond the instrumentation calls.
        if (ViewNoticeBody.getViewContext(noticeBody) instanceof BaseSwipeBackActivity) {
            Intent intent = new Intent(ViewNoticeBody.getViewContext(noticeBody), NoticePraiseUserActivity.class);
            // Both extras are read at click time from the notice object captured at construction.
            intent.putExtra("noticeId", notice.getId());
            intent.putExtra("praiseCount", notice.getPraise_count());
            ViewNoticeBody.getViewContext(noticeBody).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
