package action;

/**
 * Posted to the loader's handler after a paged fetch.
 */
public class CallbackTask implements Runnable {
    public final PagedFetchTask source;

    public CallbackTask(PagedFetchTask source) {
        this.source = source;
    }

    /**
     * The listener may be unset, so it is checked first.
     */
    @Override public void run() {
        if (DataLoader2.getListener(source.loader) != null) {
            // This is called even after a successful parse, so listeners must read the result's
            // status themselves.
            DataLoader2.getListener(source.loader).onFailure(source.result);
        }
    }
}
