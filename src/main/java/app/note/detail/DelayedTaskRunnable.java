/*
 * When run, passes the held fragment to the static helper that shows its background fragment.
 */
package app.note.detail;

public class DelayedTaskRunnable implements Runnable {
    public final NoteEditFragment host;

    public DelayedTaskRunnable(NoteEditFragment host) {
        this.host = host;
    }

    public void run() {
        NoteEditFragment.showBackgroundFragment(this.host);
    }
}
