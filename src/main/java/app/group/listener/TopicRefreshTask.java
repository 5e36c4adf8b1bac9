/*
 * Runnable that clears the selector fragment's searching state and then starts another search on
 * it.
 */
package app.group.listener;

public class TopicRefreshTask implements Runnable {

    public final SelectorSearchTask task;

    public TopicRefreshTask(SelectorSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        GroupSelectorFragment.setSearching(task.host, false);
        GroupSelectorFragment.triggerSearch(task.host);
    }

}
