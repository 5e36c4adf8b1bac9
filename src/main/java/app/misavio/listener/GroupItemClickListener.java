/*
 * List item click handler that reads the Point2 at the clicked position from the operation adapter
 * and reports its x value to the fragment's listener through onSelect. The NBS enter and exit
 * calls bracket the handler for the instrumentation agent.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import chat.info.Point2;
import app.chat.group2.OperationItemAdapter;

@NBSInstrumented
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public final AttachOperationFragment owner;
    public final OperationItemAdapter list;

    public GroupItemClickListener(AttachOperationFragment owner, OperationItemAdapter list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Point2 point = list.getItem(position);
        // Without a listener set on the fragment, the click is dropped after the item lookup.
        if (AttachOperationFragment.getListener(owner) != null) {AttachOperationFragment.getListener(owner).onSelect(point.getX());}
        NBSActionInstrumentation.onItemClickExit();
    }
}
