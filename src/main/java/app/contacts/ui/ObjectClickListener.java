/*
 * Click handler for one member item that passes the stored item to onItemClick on the adapter's
 * listener. The listener is looked up at click time, and with no listener the click is ignored.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 成员项点击监听器.
 */
@NBSInstrumented
public class ObjectClickListener implements View.OnClickListener {
    public final MemberListAdapter adapter;
    public final Object item;

    public ObjectClickListener(MemberListAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (MemberListAdapter.getListener(this.adapter) != null) {
            MemberListAdapter.getListener(this.adapter).onItemClick(this.item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
