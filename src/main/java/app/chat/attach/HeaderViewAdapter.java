/*
 * Wraps a list adapter and puts a run of fixed header views in front of its rows. Headers take
 * positions 0..n-1, keyed by index in a sparse array, and each position at or past n is shifted
 * down by n and passed to the wrapped adapter. Header views are returned as stored, without
 * recycling.
 */
package app.chat.attach;

import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class HeaderViewAdapter extends BaseAdapter {
    /**
     * Keys are kept contiguous from 0, so size() is one past the highest key and any position
     * below size() is a header index.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();

    private BaseAdapter wrappedAdapter;

    public HeaderViewAdapter(BaseAdapter adapter) {
        this.wrappedAdapter = adapter;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getWrappedCount() {
        // Gives -1 when nothing is wrapped; getCount checks for null first so the -1 is not added
        // to the header count.
        return wrappedAdapter == null ? -1 : wrappedAdapter.getCount();
    }

    @Override
    public int getCount() {
        if (wrappedAdapter != null) {
            return getHeaderCount() + getWrappedCount();
        } else {
            return getHeaderCount();
        }
    }

    @Override
    public Object getItem(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.get(position);
        } else {
            // Example: with 2 headers, position 5 maps to row 3 of the wrapped adapter.
            return wrappedAdapter.getItem(position - headerViews.size());
        }
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderPosition(position)) {
            return -1;
        }
        return wrappedAdapter.getItemId(position - getHeaderCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // -1 is the AdapterView value for an ignored view type, so the list does not recycle
            // header views and hand them to the wrapped adapter as convertView.
            return -1;
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isHeaderPosition(position)) {
            return headerViews.get(position);
        } else {
            return wrappedAdapter.getView(position - headerViews.size(), convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Headers need no type of their own in this count because they report the ignored type.
        return wrappedAdapter != null ? wrappedAdapter.getViewTypeCount() : 1;
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public void addHeaderView(View view) {
        // Puts the view at key size(), the next free index, so headers appear in the order they
        // were added.
        headerViews.put(headerViews.size(), view);
    }

    public void removeHeaderView(View view) {
        for (int i = 0; i < headerViews.size(); i++) {
            View header = headerViews.get(i);
            if (header.equals(view)) {
                // Later headers shift down one index, so the keys stay at indexes 0..n-1.
                for (int j = i; j < headerViews.size() - 1; j++) {
                    headerViews.put(j, headerViews.get(j + 1));
                }
                // After the shift the last key holds a copy of its neighbour, so removing it
                // leaves n-1 headers. Example: headers A,B,C with A removed become 0:B, 1:C.
                headerViews.remove(headerViews.size() - 1);
                break;
            }
        }
    }
}
