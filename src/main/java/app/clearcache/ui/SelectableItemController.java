/*
 * Bound to one UpdateChecker2 and one address; run does the blocking work off the main thread and
 * reports only by message.
 */
package app.clearcache.ui;

/**
 * The worker thread of UpdateChecker2: fetches and parses the update json, then hands the result
 * (or the cancel, when the check was called off meanwhile) to the checker's handler.
 */
public class SelectableItemController extends Thread {
    public final UpdateChecker2 owner;
    public final String url;

    public SelectableItemController(UpdateChecker2 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // Blocks this thread; the parsed result is left wherever parseUpdateJson stores it and is
        // not carried in the message.
        UpdateChecker2.parseUpdateJson(url);
        // Cancellation is checked only after parsing ends, so a cancel during the fetch still
        // waits for it.
        if (UpdateChecker2.isCancelled(owner)) {
            UpdateChecker2.getHandler(owner).obtainMessage(UpdateChecker2.MSG_CANCEL).sendToTarget();
        } else {
            UpdateChecker2.getHandler(owner).obtainMessage(UpdateChecker2.MSG_CHECK_RESULT).sendToTarget();
        }
    }
}
