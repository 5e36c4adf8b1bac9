/*
 * Runnable that ActionPanel posts to close the recent-picture popup 5.3 s after a picture is
 * offered; it skips the dismiss once the activity is destroyed.
 */
package app.editor2;

import app.common.util.ActivityUtils;

public class BottomDialog implements Runnable {
    public final ActionPanel panel;

    public BottomDialog(ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (!ActivityUtils.isActivityDestroyed(this.panel.getActivity())) {
            this.panel.recentPopup.dismiss();
        }
    }
}
