/*
 * Click handler for OutlineAdapter rows that toggles the adapter's single selection: clicking the
 * selected row sets it to -1, and clicking another row selects that row's captured position.
 */
package note.editor.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectionClickListener implements View.OnClickListener {
    public final OutlineAdapter adapter;
    public final int position;

    public SelectionClickListener(OutlineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int clickedPosition = (Integer) view.getTag();
        // Clicking the selected item again clears the selection
        if (OutlineAdapter.getSelectedPosition(adapter) == position) {
            OutlineAdapter.setSelectedPosition(adapter, -1);
        } else {
            OutlineAdapter.setSelectedPosition(adapter, position);
        }
        // The whole list is redrawn because both the old and the new selected rows change
        // background.
        adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
