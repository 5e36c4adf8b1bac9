/*
 * Item click handler for the tool pager's grid: it looks up the clicked cell in the adapter and
 * passes the cell's x value to the pager's callback, which OperationFragment registers through
 * setCallback.
 */
package app.editor2;

import android.view.View;
import android.widget.AdapterView;

import app.chat.group2.OperationItemAdapter;
import chat.info.Point2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelItemClickListener implements AdapterView.OnItemClickListener {
    public final ToolPagerFragment panel;
    public final OperationItemAdapter adapter;

    public PanelItemClickListener(ToolPagerFragment fra, OperationItemAdapter argAdapter) {
        this.panel = fra;
        this.adapter = argAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Point2 point = this.adapter.getItem(position);
        if (ToolPagerFragment.getCallback(this.panel) != null) {
            // The x of the item, not its position, is the value sent on; the call is skipped when
            // no callback is set.
            ToolPagerFragment.getCallback(this.panel).selectIndex(point.getX());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
