/*
 * Delayed step posted by ResultUpdateTask that marks the fragment's load-more footer as finished,
 * passing true and no message.
 */
package app.notice.ui;

public class RefreshPraiseTask implements Runnable {
    public final ResultUpdateTask task;

    public RefreshPraiseTask(ResultUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        NoticeDraftFragment.getLoadMoreFooter(task.fragment).finishLoad(true, null);
    }
}
