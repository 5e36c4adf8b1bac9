/*
 * DiffUtil callback that compares the adapter's current records with a new list. Old positions
 * index the adapter's records and new positions index newList. Both the item check and the content
 * check delegate to the adapter's compareRecords.
 */
package app.api.urls.record;

import android.support.v7.util.DiffUtil;

import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.List;

public final class RecordDiffCallback extends DiffUtil.Callback {

    public final RecentRecordAdapter adapter;
    /**
     * This is a raw list whose elements are cast to ResourceLog when read. Any element of another
     * type makes the comparison methods throw ClassCastException.
     */
    public final List newList;

    public RecordDiffCallback(RecentRecordAdapter adapter, List newList) {
        this.adapter = adapter;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // The size is read from the adapter on each call rather than cached, so it reflects the
        // adapter's list at the moment DiffUtil asks.
        return RecentRecordAdapter.getRecords(adapter).size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ResourceLog oldItem = RecentRecordAdapter.getRecords(adapter).get(oldItemPosition);
        ResourceLog newItem = (ResourceLog) newList.get(newItemPosition);
        return RecentRecordAdapter.compareRecords(adapter, oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ResourceLog oldItem = RecentRecordAdapter.getRecords(adapter).get(oldItemPosition);
        ResourceLog newItem = (ResourceLog) newList.get(newItemPosition);
        // This is the same check as areItemsTheSame. Any pair matched as the same item also counts
        // as unchanged, so DiffUtil dispatches no change for it.
        return RecentRecordAdapter.compareRecords(adapter, oldItem, newItem);
    }

}
