/*
 * Forwards change events from the wrapped adapter to the HeaderFooterAdapter. Every position is
 * moved past the header views, so a change reported by the inner list lands on the right outer
 * row.
 */
package app.group.callbacks;

import android.support.v7.widget.RecyclerView;

public class WrapperDataObserver extends RecyclerView.AdapterDataObserver {
    public final HeaderFooterAdapter adapter;

    public WrapperDataObserver(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // A full data change cannot be shifted, so the whole wrapper redraws, headers and footers
        // included.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        // The header count is read at event time, so headers added later are taken into account.
        // With 2 headers, a change at 0 becomes a change at 2.
        this.adapter.notifyItemRangeChanged(positionStart + this.adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        // With 2 headers, inserting 3 items at 0 is reported as an insert of 3 at 2.
        this.adapter.notifyItemRangeInserted(positionStart + this.adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        int adjust = this.adapter.getHeaderCount();
        // A move is reported as a change covering both the source and the destination ranges.
        int start = Math.min(fromPosition, toPosition);
        // With 2 headers, moving 1 item from 1 to 4 gives start 1. That is reported as a change at
        // 3 with a count of |4-1|+1=4.
        this.adapter.notifyItemRangeChanged(adjust + start, Math.abs(toPosition - fromPosition) + itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        // Removals are shifted the same way, so header rows are never reported as removed.
        this.adapter.notifyItemRangeRemoved(positionStart + this.adapter.getHeaderCount(), itemCount);
    }
}
