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
            // Status 1, set by a successful parse, goes to onSuccess; anything else to onFailure.
            if (source.result.getStatus() == 1) {
                DataLoader2.getListener(source.loader).onSuccess(source.result);
            } else {
                DataLoader2.getListener(source.loader).onFailure(source.result);
            }
        }
    }
}
