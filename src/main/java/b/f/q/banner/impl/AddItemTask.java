/*
 * Appends one item to the item list of a BasePagerFragment.ItemAdapter and refreshes the adapter,
 * packaged as a Runnable for the caller to run.
 */
package b.f.q.banner.impl;

/**
 * 添加数据项的任务。
 */
public class AddItemTask implements Runnable {

    public final BasePagerFragment.ItemAdapter adapter;
    public final Object item;

    public AddItemTask(BasePagerFragment.ItemAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        adapter.items.add(item);
        // Notify runs after the add, so observers see the new item count.
        adapter.notifyDataSetChanged();
    }
}
