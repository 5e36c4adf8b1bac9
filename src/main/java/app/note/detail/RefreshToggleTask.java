/*
 * Runnable that refreshes GroupListFragment2's loader: if it has a cache and is idle it reloads,
 * otherwise it calls load(true, null).
 */
package app.note.detail;

public class RefreshToggleTask implements Runnable {
    public final GroupListFragment2.Callback callback;

    public RefreshToggleTask(GroupListFragment2.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (GroupListFragment2.getLoader(callback.fragment).hasCache() && !GroupListFragment2.getLoader(callback.fragment).isLoading()) {
            GroupListFragment2.getLoader(callback.fragment).reload();
        } else {
            GroupListFragment2.getLoader(callback.fragment).load(true, null);
        }
    }
}
