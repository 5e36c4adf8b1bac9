/*
 * Turns a tap on an OperationMenuFragment row into a selection callback. The tapped row's Point2
 * is taken from the adapter, and its x value goes to the fragment's listener through selectIndex.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import app.chat.group2.OperationItemAdapter;
import chat.info.Point2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public final OperationMenuFragment owner;
    public final OperationItemAdapter adapter;

    public GroupItemClickListener(OperationMenuFragment owner, OperationItemAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Point2 item = adapter.getItem(position);
        // The listener is read from the fragment on each click, so it can be set or cleared after
        // this object exists. When it is null the tap is ignored, yet the instrumentation exit
        // call is still reached.
        if (OperationMenuFragment.getListener(owner) != null) {
            OperationMenuFragment.getListener(owner).selectIndex(item.getX());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
