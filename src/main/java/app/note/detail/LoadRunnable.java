/*
 * When run, calls load(true, null) on the loader obtained from the owning DynamicFragment.
 */
package app.note.detail;

/**
 * Runnable 实现类
 * 通知列表加载器重新加载数据。
 */
public class LoadRunnable implements Runnable {
    public final DynamicFragment owner;

    public LoadRunnable(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DynamicFragment.getLoaderOf(owner).load(true, null);
    }
}
