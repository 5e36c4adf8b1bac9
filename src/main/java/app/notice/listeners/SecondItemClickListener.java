/*
 * Relays a click on a second-level notice body item to that item's second-item listener as
 * onSecondItemClick, ignoring the click when no listener is set. The listener is looked up through
 * the static accessor at click time, so one set after binding is still used.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.NoticeBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecondItemClickListener implements View.OnClickListener {

    public final NoticeBodySecondItem item;

    public SecondItemClickListener(NoticeBodySecondItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NoticeBodySecondItem.getSecondItemListener(item) != null) {
            NoticeBodySecondItem.getSecondItemListener(item).onSecondItemClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
