/*
 * Forwards a click to the notice body's listener as onReceiverClick with the body's notice, the
 * constant 2 and the current text of the approval opinion input. The call is wrapped in
 * NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SendVoiceRemindClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;

    public SendVoiceRemindClickListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The text is read when the click happens, and a null listener skips the call.
        if(ViewNoticeBody.getListener(noticeBody)!=null){
            ViewNoticeBody.getListener(noticeBody).onReceiverClick(ViewNoticeBody.getNoticeInfo(noticeBody), 2, ViewNoticeBody.getApprovalOpinionView(noticeBody).opinionInput.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
