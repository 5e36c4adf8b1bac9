/*
 * Click handler bound to one adapter row: it passes that row's fixed position and its current item
 * to the adapter's action listener through onItemDeleted, between instrumentation enter and exit
 * hooks.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AdapterClickListener implements View.OnClickListener {

    public final GroupFolderAdapter adapter;
    public final int position;

    public AdapterClickListener(GroupFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The action listener is optional; when none is set, the click does nothing beyond the
        // instrumentation calls.
        if (GroupFolderAdapter.getActionListener(adapter) != null) {
            GroupFolderAdapter.getActionListener(adapter).onItemDeleted(position, adapter.getItem(position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
