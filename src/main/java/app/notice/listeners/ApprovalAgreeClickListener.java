/*
 * Forwards a click to the item's body listener as onSenderClick, passing the item's notice, the
 * constant 1 and the current opinion text. The click is wrapped in NBSActionInstrumentation enter
 * and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ApprovalBaseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ApprovalAgreeClickListener implements View.OnClickListener {
    public final ApprovalBaseItem item;

    public ApprovalAgreeClickListener(ApprovalBaseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no body listener set, the click does nothing beyond the instrumentation calls.
        if(ApprovalBaseItem.bodyListenerOf(item)!=null){
            ApprovalBaseItem.bodyListenerOf(item).onSenderClick(item.noticeInfo,1,ApprovalBaseItem.opinionViewOf(item).editText.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
