/*
 * Reports the view tapped and whether the controls are now visible.
 */
package app.core.videoplayer.view.listener;

import android.view.View;

/**
 * Told when a player's controls are shown or hidden.
 */
public interface ControlClickCallback {
    void onControlClick(View v, boolean isVisible);
}
