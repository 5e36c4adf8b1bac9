/*
 * Writes a new ordering to the database. Original items are compared position by position with the
 * sorted items, and only positions whose key changed are written.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;

import app.common.task.LoadTask;
import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;
import app.sync.record.TimeRecorder;

public class SortSaveRunnable implements LoadTask.SaveTask {

    public final ResourceSortFragment fragment;

    public SortSaveRunnable(ResourceSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Resource source, target;

        for (int i = 0; i < ResourceSortFragment.getItems(fragment).size(); i++) {
            source = ResourceSortFragment.getItems(fragment).get(i);

            target = ResourceSortFragment.getSortedItems(fragment).get(i);

            // sortedItems must be at least as long as items. When the keys at position i differ,
            // the resource that was originally at i takes the order of the resource now at i. For
            // example, with items [A, B] and sortedItems [B, A], step 0 gives A the order of B.
            if (StringUtils3.isEqual(source.getKey(), target.getKey())) continue;

            int order = target.getOrder();

            boolean res = ResourceDatabase.getInstance(fragment.getActivity()).updateOrder(source, order);

            // The update time is recorded after each successful write, so the last write's time is
            // the one kept.
            if (res) {
                // 记录更新时间
                TimeRecorder.setUpdateTime(fragment.getActivity(), System.currentTimeMillis());
            }
        }
    }
}
