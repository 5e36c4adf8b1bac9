/*
 * Runnable bound to an AlbumPickerFragment that, when run, looks up the fragment's host activity
 * and checks whether it is finishing.
 */
package app.group.listener2;

public class ActivityFinishCheckRunnable implements Runnable {
    public final AlbumPickerFragment activity;

    public ActivityFinishCheckRunnable(AlbumPickerFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AlbumPickerFragment.getHostActivity(this.activity).isFinishing()) {
            return;
        }
    }
}
