/*
 * Wraps another RecyclerView adapter and adds header views before its items and footer views after
 * them. Positions are laid out as headers, then wrapped items, then footers. View types for
 * headers, footers and wrapped items are kept in separate ranges so that onCreateViewHolder can
 * tell which kind to build. A WrapperDataObserver re-reports the wrapped adapter's change events
 * shifted by the header count.
 */
package app.group.callbacks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * All bases sit near Integer.MIN_VALUE, which keeps synthetic types apart from non-negative
     * wrapped types. Headers use base+0 and up, footers use base+10 and up, and wrapped-adapter
     * offsets start at base+20.
     */
    public final static int HEADER_TYPE_BASE = 0x80000000;
    public final static int FOOTER_TYPE_BASE = 0x80000000 + 10;
    public final static int EMPTY_TYPE_BASE = 0x80000000 + 20;
    public final static int TYPE_STRIDE = 100;

    public RecyclerView.Adapter wrappedAdapter;
    /**
     * This one observer is moved between wrapped adapters by attachAdapter, so it is only ever
     * registered with the current wrapped adapter.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new WrapperDataObserver(this);

    public List<View> headers = new ArrayList<>();
    public List<View> footers = new ArrayList<>();
    /**
     * Maps each wrapped adapter class to its view-type offset. A class keeps its offset when an
     * adapter is replaced and the same class is attached again later.
     */
    public Map<Class, Integer> typeOffsets = new HashMap<>();

    private static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Creates a new HeaderFooterAdapter.
     *
     * @param adapter The adapter to wrap.
     */
    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        attachAdapter(adapter);
    }

    /**
     * Unregisters from the old adapter before switching, so its events stop arriving. The offset
     * is registered before the observer is attached.
     */
    private void attachAdapter(RecyclerView.Adapter adapter) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter = adapter;
        Class clz = wrappedAdapter.getClass();
        if (!typeOffsets.containsKey(clz)) {
            registerType(clz);
        }
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Reports the old items as removed and the new items as inserted, both starting after the
     * headers, so the view animates rather than rebuilding.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (wrappedAdapter != null && wrappedAdapter.getItemCount() > 0) {
            notifyItemRangeRemoved(getHeaderCount(), wrappedAdapter.getItemCount());
        }
        attachAdapter(adapter);
        notifyItemRangeInserted(getHeaderCount(), wrappedAdapter.getItemCount());
    }

    public void addHeader(View v) {
        headers.add(v);
    }

    public void addFooter(View v) {
        footers.add(v);
    }

    public int getFooterCount() {
        return footers.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getWrappedItemCount();
    }

    /**
     * Example with 2 headers, 3 wrapped items and 1 footer: positions 0 and 1 give base+0 and
     * base+1. Positions 2 to 4 give the offset plus the wrapped type of items 0 to 2. Position 5
     * gives FOOTER_TYPE_BASE+0.
     */
    @Override
    public int getItemViewType(int position) {
        int s = getHeaderCount();
        if (position < s) return position + HEADER_TYPE_BASE;
        int ws = wrappedAdapter.getItemCount();
        if (position < s + ws) return getWrappedTypeOffset() + wrappedAdapter.getItemViewType(position - s);
        return FOOTER_TYPE_BASE + ((position - s) - ws);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int s = getHeaderCount();
        // Header and footer views are supplied whole, so there is nothing to bind. Only wrapped
        // positions are forwarded, shifted back by the header count.
        if (position < s) return;
        if (position < s + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - s);
            return;
        }
    }

    /**
     * The checks run from the lowest range upward: first header types, then footer types. Anything
     * left is a wrapped type, and its offset is subtracted before delegation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < HEADER_TYPE_BASE + getHeaderCount()) {
            return new PlaceholderViewHolder(headers.get(viewType - HEADER_TYPE_BASE));
        }
        if (viewType < FOOTER_TYPE_BASE + getFooterCount()) {
            return new PlaceholderViewHolder(footers.get(viewType - FOOTER_TYPE_BASE));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType - getWrappedTypeOffset());
    }

    private int getWrappedTypeOffset() {
        return typeOffsets.get(wrappedAdapter.getClass());
    }

    /**
     * The offset grows by 100 for each class already registered. The first class gets
     * EMPTY_TYPE_BASE and the second gets EMPTY_TYPE_BASE+100.
     */
    private void registerType(Class clz) {
        typeOffsets.put(clz, typeOffsets.size() * TYPE_STRIDE + EMPTY_TYPE_BASE);
    }
}
