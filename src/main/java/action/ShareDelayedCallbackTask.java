/*
 * Runnable that hands a PuidFetchTask's result to its loader's listener. Status 1 goes to
 * onSuccess and any other status to onFailure. Without a listener, nothing happens.
 */
package action;

public class ShareDelayedCallbackTask implements Runnable {
    public final PuidFetchTask owner;

    public ShareDelayedCallbackTask(PuidFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (DataLoader2.getListener(owner.loader) != null) {
            if (owner.result.getStatus() == 1) {
                DataLoader2.getListener(owner.loader).onSuccess(owner.result);
            } else {
                DataLoader2.getListener(owner.loader).onFailure(owner.result);
            }
        }
    }
}
