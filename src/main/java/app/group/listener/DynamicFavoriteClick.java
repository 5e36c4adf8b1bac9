/*
 * Click listener that passes its DynamicDataInfo to onDynamicFavorite of the adapter's dynamic
 * action listener; with no listener set, the tap is ignored.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on the author name of a dynamic item: the adapter's dynamic action listener opens the author's profile.
 */
@NBSInstrumented
public class DynamicFavoriteClick implements View.OnClickListener {
    public final GroupListAdapter adapter;
    public final DynamicDataInfo info;

    public DynamicFavoriteClick(GroupListAdapter adapter, DynamicDataInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit of NBSActionInstrumentation wrap the handler, so any new work goes
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getDynamicActionListener() != null) {
            // The listener is fetched from the adapter at tap time, while info was fixed at
            // construction.
            adapter.getDynamicActionListener().onDynamicFavorite(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
