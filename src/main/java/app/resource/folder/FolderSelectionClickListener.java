/*
 * Row click handler for the folder selection adapter. It reports the row's position and bound item
 * to the adapter's selection callback.
 */
package app.resource.folder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderSelectionClickListener implements View.OnClickListener {

    public final FolderSelectionAdapter adapter;
    public final int position;
    public final Object item;

    public FolderSelectionClickListener(FolderSelectionAdapter adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read at click time, so one set after the row was bound still gets the
        // click; with none set the click is ignored. The item may be a Resource or a GroupFolder,
        // and the receiver has to tell them apart.
        if (FolderSelectionAdapter.getSelectionCallback(adapter) != null) {
            FolderSelectionAdapter.getSelectionCallback(adapter).onItemClicked(position, item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
