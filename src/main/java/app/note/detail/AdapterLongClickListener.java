/*
 * Click handler bound to one adapter row: it passes the row's fixed position and its current item
 * to the adapter's action listener through onItemMoved, between instrumentation enter and exit
 * hooks.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AdapterLongClickListener implements View.OnClickListener {

    public final GroupFolderAdapter adapter;
    public final int position;

    public AdapterLongClickListener(GroupFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The item is looked up with getItem when the click happens, so it reflects the adapter's
        // data at that moment rather than when the listener was built.
        if (GroupFolderAdapter.getActionListener(adapter) != null) {
            GroupFolderAdapter.getActionListener(adapter).onItemMoved(position, adapter.getItem(position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
