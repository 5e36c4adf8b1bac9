/*
 * Runs on the ReadBookHandler's handler thread and stores the fetched status in jobTriggered: true
 * keeps further job requests blocked, false lets a later event send one again.
 */
package app.bookshelf.upload;

public class SetBookReadFlagRunnable implements Runnable {
    public final ParseBookStatusTask owner;
    public final boolean status;

    public SetBookReadFlagRunnable(ParseBookStatusTask parseBookStatusTask, boolean status) {
        owner = parseBookStatusTask;
        this.status = status;
    }

    @Override
    public void run() {
        if (status) {
            ReadBookHandler.setJobTriggered(owner.owner, true);
        } else {
            ReadBookHandler.setJobTriggered(owner.owner, false);
        }
    }
}
