/*
 * Base class whose four player events do nothing, so a subclass overrides only those it handles;
 * the varargs carry optional details.
 */
package app.video.listener;

import android.view.MotionEvent;

/**
 * Player events with empty defaults; a listener overrides the events it needs.
 */
public class PlayerEventAdapter {

    public void onPlayFailed(String msg, Object... obj) {
    }

    public void onRetry(String msg, Object... obj) {
    }

    public void onEventIgnored(String msg, Object... obj) {
    }

    public void onScreenTouched(MotionEvent e) {
    }
}
