/*
 * Handles the slid-open action of a group row by reporting the row's position and item to the
 * adapter's action listener.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The delete action of a slid-open group row: tells the adapter's action listener (as
 * onItemStuck, the listener's name for it) with the position captured at bind time.
 */
@NBSInstrumented
public class ItemClickListener2 implements View.OnClickListener {

    public final GroupFolderAdapter adapter;
    public final int position;

    public ItemClickListener2(GroupFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The position is fixed at bind time, but getItem reads it at click time, so the item sent
        // is whatever sits at that position now. The listener is fetched again after the null
        // check.
        if (GroupFolderAdapter.getActionListener(adapter) != null) {
            GroupFolderAdapter.getActionListener(adapter).onItemStuck(position, adapter.getItem(position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
