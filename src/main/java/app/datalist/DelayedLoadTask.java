/*
 * A Runnable that calls loadComplete on the fragment's list. DataLoaderCallbacks posts it with a
 * 10 ms delay.
 */
package app.datalist;

public class DelayedLoadTask implements Runnable {
    public final DataLoaderCallbacks callbacks;

    public DelayedLoadTask(DataLoaderCallbacks c) {
        callbacks = c;
    }

    @Override
    public void run() {
        callbacks.fragment.listView.loadComplete();
    }
}
