/*
 * Draws rows straight from the list it is given. The adapter keeps that list, not a copy, so the
 * owner changes the list and then calls notifyDataSetChanged. getView reuses recycled rows and
 * binds a fresh name listener on each call, so a tap always reports the item currently shown in
 * that row.
 */
package app.attention.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attention.model.SharedData;

import java.util.List;

/**
 * Rows of the friends' feed: who shared and what. A row's id is its index in the list; a tap on
 * the sharer's name goes to the JsCallback.
 */
public class SharedDataAdapter extends BaseAdapter {

    public interface JsCallback {
        void onSelect(SharedData data);
    }

    private final Context context;
    /**
     * The caller's list itself; changes to it show up on the next redraw.
     */
    private final List<SharedData> items;
    /**
     * This may be null; it is read at click time, so taps before setJsCallback do nothing.
     */
    private JsCallback jsCallback;

    public SharedDataAdapter(Context context, List<SharedData> items) {
        this.context = context;
        this.items = items;
    }

    public void setJsCallback(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SharedData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, they change when rows are inserted or removed above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field it shows is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shared_data, parent, false);
        }
        // Declared final so the click listener captures this row's item; rebinding a recycled row
        // replaces the listener with one for the new item.
        final SharedData data = items.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.tvName);
        nameView.setText(data.getUname());
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jsCallback != null) {
                    jsCallback.onSelect(data);
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(data.getTitle());
        return convertView;
    }
}
