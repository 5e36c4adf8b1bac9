/*
 * Tap handler that makes a chip the single selected one in the receiver view, or clears it if it
 * was already selected, provided the view allows changing receivers.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ItemReceiver;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectItemClickListener implements View.OnClickListener {
    public final WordWrapViewReceiver receiver;
    public final ItemReceiver target;

    public SelectItemClickListener(WordWrapViewReceiver receiver, ItemReceiver target) {
        this.receiver = receiver;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The exit hook is called before the early return so enter and exit stay paired.
        if (!WordWrapViewReceiver.isCanChangeReceiver(this.receiver)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // 遍历已选中的item，修改状态
        for (int i = 0, l = this.receiver.selPersonInfo.getSelDataInfo().size(); i < l; ++i) {
            View view = this.receiver.getChildAt(i + 1);
            if (view instanceof ItemReceiver) {
                ItemReceiver item = (ItemReceiver) view;
                if (item == this.target && !item.isSelected()) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
