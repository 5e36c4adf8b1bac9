/*
 * Empties the item list of a BasePagerFragment.ItemAdapter and refreshes the adapter, packaged as
 * a Runnable for the caller to run.
 */
package b.f.q.banner.impl;

/**
 * 清除数据项的任务。
 */
public class ClearItemsTask implements Runnable {

    public final BasePagerFragment.ItemAdapter adapter;

    public ClearItemsTask(BasePagerFragment.ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }
}
