/*
 * Playback callback that forwards the offline event to the activity's handleOffline; it implements
 * no other handling itself.
 */
package app.video.listener2;

import app.video.player.PlayerEvents;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 *  播放事件转发器
 *  转发事件到Activity
 */
public class PlayerEventForwarder implements PlayerEvents.Callback2 {

    public final VideoPlayerActicity activity;

    public PlayerEventForwarder(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffline() {
        activity.handleOffline();
    }
}
