/*
 * Forwards a tap on the notice body's second item to its second-item listener, if one is set.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.NoticeBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecondItemClickListener2 implements View.OnClickListener {
    public final NoticeBodySecondItem item;

    public SecondItemClickListener2(NoticeBodySecondItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null listener makes the tap a no-op apart from the instrumentation hooks around it.
        if (NoticeBodySecondItem.getSecondItemListener(this.item) != null)
            NoticeBodySecondItem.getSecondItemListener(this.item).onSecondItemClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
