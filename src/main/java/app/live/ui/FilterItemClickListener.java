/*
 * Item-click handler for the filter list. It marks the clicked position as selected in the view's
 * adapter, redraws the list, and passes the position to the view's filter listener if one is set.
 * The instrumentation enter and exit calls wrap the handling.
 */
package app.live.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.live.LiveFilterView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击滤镜列表
 */
@NBSInstrumented
public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final LiveFilterView filterView;

    public FilterItemClickListener(LiveFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        LiveFilterView.getAdapter(filterView).setSelectedIndex(position);
        // Redrawing after setting the index makes the adapter bold the new entry and reset the old
        // one.
        LiveFilterView.getAdapter(filterView).notifyDataSetChanged();
        // With no listener set, only the highlight changes and no filter is applied.
        if (LiveFilterView.getListener(filterView) != null) {
            LiveFilterView.getListener(filterView).onFilterSelected(position);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
