/*
 * On each timer run, posts a new DirCheckTask to the NoteEditorFragment's handler, so the check
 * runs on that handler's thread rather than the timer thread.
 */
package app.note.detail;

import java.util.TimerTask;

public class PollTimerTask extends TimerTask {
    public final NoteEditorFragment owner;

    public PollTimerTask(NoteEditorFragment owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        NoteEditorFragment.getHandler(owner).post(new DirCheckTask(this));
    }

}
