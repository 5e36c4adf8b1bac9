/*
 * Grid item click handler for the attach tools: it maps the clicked position to its Point2 through
 * the adapter and passes that item's x value to the tools fragment listener's selectIndex. It does
 * nothing when no listener is set, and it reads the listener on each click, so one installed later
 * still takes effect.
 */
package app.editor2;

import android.view.View;
import android.widget.AdapterView;

import app.chat.group2.OperationItemAdapter;
import chat.info.Point2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolItemClickListener implements AdapterView.OnItemClickListener {
    public final OperationItemAdapter adapter;
    public final AttachToolsFragment toolsFragment;

    public ToolItemClickListener(AttachToolsFragment toolsFragment, OperationItemAdapter adapter) {
        this.toolsFragment = toolsFragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The enter and exit instrumentation calls bracket the handler, so they stay at its start
        // and end.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Point2 item = this.adapter.getItem(position);
        if (AttachToolsFragment.getListener(this.toolsFragment) != null) {
            AttachToolsFragment.getListener(this.toolsFragment).selectIndex(item.getX());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
