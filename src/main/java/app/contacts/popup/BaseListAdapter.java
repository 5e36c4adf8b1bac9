/*
 * A generic list adapter base: a subclass supplies only bindItem, while this class holds the item
 * list, inflates one row layout and recycles rows through a ViewHolder stored as each row view's
 * tag. Each mutator changes the list and then calls notifyDataSetChanged so the attached list
 * redraws. getView passes each item, its position and its holder to bindItem.
 */
package app.contacts.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public final int layoutResId;
    /**
     * Holds the holder of the row most recently returned by getView and is overwritten on every
     * call, so it does not identify any particular row.
     */
    public BaseListAdapter<T>.ViewHolder viewHolder;

    public BaseListAdapter(Context context, int layoutRes, List<T> itemList) {
        this.context = context;
        // The given list is kept by reference, not copied, so changes made through this adapter,
        // including clearItems, also change the caller's list.
        this.items = itemList;
        layoutResId = layoutRes;
    }

    public BaseListAdapter(Context context, int layoutRes) {
        this.context = context;
        items = new ArrayList<>();
        layoutResId = layoutRes;
    }

    public void setItems(List<T> itemList) {
        this.items = itemList;
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        // An item already present by equals is ignored and causes no redraw.
        if (!items.contains(item)) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Throws IndexOutOfBoundsException when position is outside 0..size-1.
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an item's id changes when earlier items are added or
        // removed.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindItem(items.get(index), index, viewHolder);
        return convertView;
    }

    /**
     * 绑定数据到Item
     *
     * @param item   实体类数据
     * @param index  位置
     * @param holder ViewHolder
     */
    public abstract void bindItem(T item, int index, ViewHolder holder);

    public class ViewHolder {
        public View rootView;
        public Map<Integer, View> viewCache = new HashMap<>();

        public ViewHolder(View view) {
            rootView = view;
        }

        public View findViewById(int id) {
            View view;
            // A lookup that returned null is cached as well, so a missing id keeps returning null
            // without searching the view tree again.
            if (viewCache.containsKey(id)) {
                view = viewCache.get(id);
            } else {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }
    }
}
