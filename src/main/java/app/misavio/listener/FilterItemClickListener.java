/*
 * Handles a tap inside one filter label's grid. An item of filter type 4 fires the adapter's
 * FilterListener instead of changing the selection. Any other item flips its checked flag and
 * clears the others when the label is single-choice. The grid is then redrawn with the label's
 * fold state.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.misavio.FilterLabelBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final FilterLabelAdapter adapter;
    public final FilterLabelBean label;
    public final FilterItemAdapter filterAdapter;

    public FilterItemClickListener(FilterLabelAdapter adapter, FilterLabelBean label, FilterItemAdapter filterAdapter) {
        this.adapter = adapter;
        this.label = label;
        this.filterAdapter = filterAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j2) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Type 4 items never toggle; if no listener is set, the tap has no effect.
        if (this.label.getFilterList().get(position).getFilterType() == 4) {
            if (FilterLabelAdapter.getListener(this.adapter) != null) {
                FilterLabelAdapter.getListener(this.adapter).onFilterAction();
            }
        } else {
            // Tapping a checked item unchecks it, so a single-choice label can end with nothing
            // selected.
            this.label.getFilterList().get(position).setChecked(!this.label.getFilterList().get(position).isChecked());
            // Type 2 labels allow a single choice only
            if (this.label.getType() == 2) {
                // Example: with A checked and B tapped, B turns on and this loop turns A off.
                for (int i = 0; i < this.label.getFilterList().size(); i++) {
                    if (i != position) {
                        this.label.getFilterList().get(i).setChecked(false);
                    }
                }
            }
            this.filterAdapter.updateItems(this.label.isFold(), this.label.getFilterList());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
