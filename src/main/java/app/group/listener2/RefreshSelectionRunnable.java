/*
 * Second step of a delayed selection: scrolls the topic body fragment to the position held by the
 * SelectPositionRunnable that scheduled it.
 */
package app.group.listener2;

public class RefreshSelectionRunnable implements Runnable {

    public final SelectPositionRunnable task;

    public RefreshSelectionRunnable(SelectPositionRunnable task){
        this.task = task;
    }

    @Override
    public void run() {
        TopicBodyFragment.scrollToPosition(task.owner, task.position);
    }
}
