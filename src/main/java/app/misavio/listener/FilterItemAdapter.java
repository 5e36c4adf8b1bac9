/*
 * Backs a list of filter chips built from FilterItemBean entries. updateItems replaces the backing
 * list and refreshes the view, and getView recycles rows through a tag-held view holder. Each row
 * shows the bean's name, styled by its filter type and checked state.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterItemBean;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: updateItems clears and refills it, so callers' lists are never
     * modified.
     */
    public List<FilterItemBean> items = new ArrayList<>();
    public Context context;

    public FilterItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list leaves the current items and display untouched. With useLimit, exactly
     * the first three entries are copied, so the list must then hold at least three. For example,
     * five beans become the first three chips.
     */
    public void updateItems(boolean useLimit, List<FilterItemBean> newItems) {
        if (newItems != null && newItems.size() != 0){
            items.clear();
            if (!useLimit){
                items.addAll(newItems);
            }else{
                items.add(newItems.get(0));
                items.add(newItems.get(1));
                items.add(newItems.get(2));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        View view;
        // A fresh row inflates the layout and caches its TextView in the tag; a recycled row
        // reuses the cached holder instead of calling findViewById again.
        if (convertView == null){
            holder = new FilterViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.filter_item, null);
            holder.nameText = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FilterViewHolder) view.getTag();
        }

        FilterItemBean bean = items.get(position);
        holder.nameText.setText(bean.getName());
        // Type 4 always gets the blue border style, whatever its checked flag. Every other type
        // switches between the checked and normal background and text colour. Both branches set
        // background and colour, so a recycled row never keeps the previous item's look.
        if (bean.getFilterType() == 4){
            holder.nameText.setBackgroundResource(com.fanzhou.R.drawable.blue_border_corner_0099ff_circle_4);
            holder.nameText.setTextColor(context.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
        }else{
            if (bean.isChecked()){
                holder.nameText.setBackgroundResource(com.fanzhou.R.drawable.filter_item_checked);
                holder.nameText.setTextColor(context.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            }else{
                holder.nameText.setBackgroundResource(com.fanzhou.R.drawable.filter_item_normal);
                holder.nameText.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
            }
        }
        return view;
    }

    /**
     * Caches the name view of one inflated row.
     */
    static class FilterViewHolder{
        public TextView nameText;

        public FilterViewHolder() {}
    }
}
