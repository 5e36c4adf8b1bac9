/*
 * List adapter that shows one row per FilterLabelBean: the label name and a grid of its filter
 * items. Every bind creates a fresh FilterItemAdapter and FilterItemClickListener for that row's
 * label. This means grid taps act on the label currently shown, even in a recycled row.
 * FilterItemClickListener reaches the optional FilterListener through getListener.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterLabelBean;
import com.elnoren.mobile.misavio.ui.AutoGridView;

import java.util.List;

public class FilterLabelAdapter extends BaseAdapter {
    /**
     * Null until setListener is called; FilterItemClickListener checks for null before calling it.
     */
    public FilterLabelAdapter.FilterListener listener;
    public Context context;
    public List<FilterLabelBean> filterLabels;

    interface FilterListener {
        void onFilterAction();
    }

    /**
     * Stored on the row with setTag, so a recycled row reuses its child views without another
     * findViewById.
     */
    static class ViewHolder {
        public TextView labelName;
        public AutoGridView gridView;

        public ViewHolder() {}
    }

    public FilterLabelAdapter(Context context, List<FilterLabelBean> list) {
        this.context = context;
        this.filterLabels = list;
    }

    public static FilterLabelAdapter.FilterListener getListener(FilterLabelAdapter adapter) {
        return adapter.listener;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Counts the list given at construction, which is held by reference, not copied.
        return this.filterLabels.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i2) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i2) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent view, so layout attributes on the layout's root are not
            // applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.label_item, (ViewGroup) null);
            holder = new ViewHolder();
            holder.labelName = (TextView) view.findViewById(R.id.label_name);
            holder.gridView = (AutoGridView) view.findViewById(R.id.grid_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FilterLabelBean filterLabelBean = this.filterLabels.get(position);
        holder.labelName.setText(filterLabelBean.getName());
        FilterItemAdapter filterItemAdapter = new FilterItemAdapter(this.context);
        holder.gridView.setAdapter(filterItemAdapter);
        // Fills the grid from the label's fold state and filter list; FilterItemClickListener
        // repeats this call after each toggle.
        filterItemAdapter.updateItems(filterLabelBean.isFold(), filterLabelBean.getFilterList());
        holder.gridView.setOnItemClickListener(new FilterItemClickListener(this, filterLabelBean, filterItemAdapter));
        return view;
    }

    public void setListener(FilterLabelAdapter.FilterListener listener) {
        this.listener = listener;
    }
}
