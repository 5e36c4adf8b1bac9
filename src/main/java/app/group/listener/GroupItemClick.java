/*
 * Click listener that calls onDynamicAvatarClick of the adapter's dynamic action listener with its
 * info and the tapped view, so the listener can place what it opens at that view; nothing happens
 * when no listener is set.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on the arrow of a dynamic item: the adapter's dynamic action listener opens the item's
 * menu, anchored at the tapped arrow.
 */
@NBSInstrumented
public class GroupItemClick implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final DynamicDataInfo info;
    public final GroupListAdapter.DynamicViewHolder holder;

    public GroupItemClick(GroupListAdapter adapter, DynamicDataInfo info, GroupListAdapter.DynamicViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getDynamicActionListener() != null) {
            // v is the view Android reports as clicked, so the call gets whichever view this
            // listener was set on.
            adapter.getDynamicActionListener().onDynamicAvatarClick(info, v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
