/*
 * Forwards a click to the notice body's listener as onSenderClick with the body's notice, the
 * constant 1 and the text in the approval opinion input. The call sits inside
 * NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SendSmsRemindClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;

    public SendSmsRemindClickListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched on each click, and a null listener means no call is made.
        if(ViewNoticeBody.getListener(noticeBody)!=null){
            ViewNoticeBody.getListener(noticeBody).onSenderClick(ViewNoticeBody.getNoticeInfo(noticeBody), 1, ViewNoticeBody.getApprovalOpinionView(noticeBody).opinionInput.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
