/*
 * Runs one reconnect attempt with the activity's reconnect client, then clears the reconnect flag.
 */
package app.misavio.projector;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class ReconnectRunnable implements Runnable {

    public final ProjectorSettingsActivity activity;

    public ReconnectRunnable(final ProjectorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ProjectorSettingsActivity.getReconnectClient(activity).connect();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // The flag is cleared in finally, so it is reset whether connect returns or throws.
            ProjectorSettingsActivity.resetReconnectFlag(activity);
        }
    }
}
