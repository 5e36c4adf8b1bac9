/*
 * Forwards a click to the notice body's listener as onToccClick with the body's notice, a code
 * from the approval opinion view's check box and the opinion input text. The call sits between
 * NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SendRemindToggleClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;

    public SendRemindToggleClickListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(ViewNoticeBody.getListener(noticeBody)!=null){
            // The check box is read at click time: checked sends 1, unchecked sends 2.
            ViewNoticeBody.getListener(noticeBody).onToccClick(ViewNoticeBody.getNoticeInfo(noticeBody), ViewNoticeBody.getApprovalOpinionView(noticeBody).checkBox.isChecked()?1:2, ViewNoticeBody.getApprovalOpinionView(noticeBody).opinionInput.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
