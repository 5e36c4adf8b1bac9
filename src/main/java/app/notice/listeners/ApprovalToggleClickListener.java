/*
 * Forwards a click to the item's body listener as onToccClick with the item's notice, a code taken
 * from the opinion view's check box and the opinion text. The call is wrapped in
 * NBSActionInstrumentation enter and exit calls.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ApprovalBaseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ApprovalToggleClickListener implements View.OnClickListener {

    public final ApprovalBaseItem item;

    public ApprovalToggleClickListener(ApprovalBaseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(ApprovalBaseItem.bodyListenerOf(item)!=null){
            // The check box state is read at click time: checked gives 1, unchecked gives 2.
            ApprovalBaseItem.bodyListenerOf(item).onToccClick(item.noticeInfo, ApprovalBaseItem.opinionViewOf(item).checkBox.isChecked()?1:2,
                    ApprovalBaseItem.opinionViewOf(item).editText.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
