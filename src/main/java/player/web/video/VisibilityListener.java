/*
 * Control-click callback that disables the web player's play controller while the controls are
 * visible and enables it while they are hidden.
 */
package player.web.video;

import android.view.View;

import app.core.videoplayer.view.listener.ControlClickCallback;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;

public class VisibilityListener implements ControlClickCallback {
    public final WebVideoPlayerActivity activity;

    public VisibilityListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onControlClick(View v, boolean isVisible) {
        // The flag is inverted, so isVisible true gives setEnabled(false).
        WebVideoPlayerActivity.getPlayController(activity).setEnabled(!isVisible);
    }
}
