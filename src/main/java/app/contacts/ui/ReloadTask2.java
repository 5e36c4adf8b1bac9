/*
 * Runnable that makes SearchPersonFragment's adapter redraw. It touches views, so it has to run on
 * the main thread.
 */
package app.contacts.ui;

/**
 * Redraws the search results once their last page has arrived.
 */
public class ReloadTask2 implements Runnable {

    public final SearchPersonFragment host;

    public ReloadTask2(SearchPersonFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.adapter.notifyDataSetChanged();
    }
}
