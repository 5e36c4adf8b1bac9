/*
 * Runnable that calls the owning fragment's refresh, so a refresh can be posted or scheduled.
 */
package app.group.topic.ui;

public class RefreshRunnable implements Runnable {

    public final TopicCheckListFragment owner;

    public RefreshRunnable(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TopicCheckListFragment.refresh(owner);
    }
}
