/*
 * Backs a list with an array of string resource ids. getCount, getItem and getView all index that
 * one array, and setItems swaps the array and asks the list to redraw. Each id is shown with
 * setText(int), so every entry must be a string resource.
 */
package app.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.email.R;

/**
 * Rows of the inbox menu: one text per string id, in the given order; the row's folder_name
 * text is what the item click reads.
 */
public class MenuAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Starts empty, so getCount is 0 before setItems runs.
     */
    public int[] items = new int[0];

    public MenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(int[] items) {
        // A null argument becomes an empty array, so items is never null.
        this.items = items == null ? new int[0] : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer, not the text.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is only one row layout, so any recycled convertView fits.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inbox_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.folder_name)).setText(items[position]);
        return convertView;
    }
}
