/*
 * Forwards a click to the item's body listener as onReceiverClick with the item's notice, the
 * constant 2 and the opinion text typed so far. The call sits between NBSActionInstrumentation
 * enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ApprovalBaseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ApprovalRejectClickListener implements View.OnClickListener {
    public final ApprovalBaseItem item;

    public ApprovalRejectClickListener(ApprovalBaseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The body listener is looked up twice; if none is set, nothing is forwarded.
        if(ApprovalBaseItem.bodyListenerOf(item)!=null){
            ApprovalBaseItem.bodyListenerOf(item).onReceiverClick(item.noticeInfo,2,ApprovalBaseItem.opinionViewOf(item).editText.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
