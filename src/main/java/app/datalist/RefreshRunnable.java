/*
 * Posted with a short delay after a successful load to turn automatic next-page loading back on
 * for the fragment's list.
 */
package app.datalist;

public class RefreshRunnable implements Runnable {
    public final ListLoaderCallbacks owner;

    public RefreshRunnable(ListLoaderCallbacks target) {
        super();
        owner = target;
    }

    @Override
    public void run() {
        owner.fragment.listView.setAutoLoadNextPage(true, null);
    }
}
