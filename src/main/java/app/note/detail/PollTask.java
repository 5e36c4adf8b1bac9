/*
 * On each timer run, posts a ThrottledRefreshRunnable to the fragment's draft handler so the
 * refresh runs on that handler's thread.
 */
package app.note.detail;

import java.util.TimerTask;

// 定时向界面线程投递刷新任务
public class PollTask extends TimerTask {
    public final NoteEditFragment owner;

    public PollTask(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoteEditFragment.getDraftHandler(owner).post(new ThrottledRefreshRunnable(this));
    }
}
