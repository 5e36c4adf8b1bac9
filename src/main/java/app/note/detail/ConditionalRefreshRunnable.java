package app.note.detail;

public class ConditionalRefreshRunnable implements Runnable {
    public final PagedListHost.NoteListCallback retrier;

    public ConditionalRefreshRunnable(PagedListHost.NoteListCallback retrier) {
        this.retrier = retrier;
    }

    @Override
    public void run() {
        // Loads the next page only when the loader is idle and not at the end; otherwise it
        // reloads from the start.
        if (!PagedListHost.getLoaderOf(retrier.fragment).isLoading() && !PagedListHost.getLoaderOf(retrier.fragment).isEnd()) {
            PagedListHost.getLoaderOf(retrier.fragment).loadMore();
        } else {
            PagedListHost.getLoaderOf(retrier.fragment).load(true, null);
        }
    }
}
