/*
 * On click, opens the user profile of the notice's creator, using the creator puid read from the
 * notice captured at construction. The call sits between NBSActionInstrumentation enter and exit
 * calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeCreatorClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;
    public final NoticeInfo notice;

    public NoticeCreatorClickListener(ViewNoticeBody noticeBody, NoticeInfo notice) {
        this.noticeBody = noticeBody;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        noticeBody.openUserProfile(notice.getCreaterPuid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
