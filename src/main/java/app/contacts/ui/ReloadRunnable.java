/*
 * Runnable that refreshes the list view of the fragment held by the given person-list loader
 * callback.
 */
package app.contacts.ui;

/**
 * 重新加载数据.
 */
public class ReloadRunnable implements Runnable {
    public final ContactSelectFragment2.PersonListLoaderCallback callback;

    public ReloadRunnable(ContactSelectFragment2.PersonListLoaderCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.fragment.listView.refresh();
    }
}
