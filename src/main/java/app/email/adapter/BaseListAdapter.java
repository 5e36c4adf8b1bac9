/*
 * Base for ListView adapters that keep their rows in one internal list, which is modified in place
 * and never replaced. replaceItems and updateItem change the list and then ask the view to redraw,
 * while replaceItemsSilently leaves the redraw to the caller. Subclasses only supply getView and
 * read items directly.
 */
package app.email.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.email.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * The list object stays the same for the adapter's lifetime; its contents are copied in from
     * the lists callers pass.
     */
    public List<T> items = new ArrayList<T>();
    public Context context;
    public int mode;

    public BaseListAdapter(Context context) {
        this.context = context;
    }


    public void replaceItems(List<T> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }


    /**
     * Same copy as replaceItems but without notifyDataSetChanged, so the caller must notify before
     * the view next reads the data.
     */
    public void replaceItemsSilently(List<T> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }


    @Override
    public int getCount() {
        return items.size() == 0 ? 0 :items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items move.
        return position;
    }

    public void setMode(int mode) {
        this.mode = mode;

    }

    @Override
    public abstract View getView(int position, View convertView,
                                 ViewGroup parent);


    /**
     * On an empty list this does nothing, even for a new object. Otherwise any equal element is
     * removed and obj is appended. For example, updating b in [a, b, c] gives [a, c, b].
     */
    public void updateItem(T obj) {
        if (items==null || items.size()<=0) {
            return;
        }

        if (items.contains(obj)) {
            items.remove(obj);
        }
        items.add(obj);
        notifyDataSetChanged();
    }

}
