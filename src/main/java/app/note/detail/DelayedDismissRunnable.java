/*
 * Runnable that dismisses the menu popup of the NoteEditFragment reached through the
 * PbAnimationListener's host field.
 */
package app.note.detail;

public class DelayedDismissRunnable implements Runnable {
    public final PbAnimationListener host;

    public DelayedDismissRunnable(PbAnimationListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        NoteEditFragment.getMenuPopup(host.host).dismiss();
    }
}
