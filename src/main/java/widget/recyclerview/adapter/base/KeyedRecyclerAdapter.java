/*
 * Stable ids come from the subclass's getItemKey, widened from int to long.
 */
package widget.recyclerview.adapter.base;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows carry a key given by the subclass; the key is the row's
 * stable id, so the list can keep track of rows across changes.
 */
public abstract class KeyedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public KeyedRecyclerAdapter() {
        // Set in the constructor because RecyclerView.Adapter refuses to change this once an
        // observer is registered.
        setHasStableIds(true);
    }

    /** The key of the row at the position. */
    public abstract int getItemKey(int position);

    @Override
    public long getItemId(int position) {
        // Two rows with the same key would be taken for one item across changes.
        return getItemKey(position);
    }
}
