/*
 * Holds at most one listener; publish and dismiss forward to it and do nothing while none is set.
 */
package app.video.player.state;

import app.video.player.state.model.PlaybackInfo;

/**
 * Hands a player's playback info to its listener each time it changes, and tells it when the
 * player goes away.
 */
public class PlayerStateHost {

    public interface StateListener {
        void setPlayerInfo(PlaybackInfo playerInfo);

        void onDismiss();
    }

    public StateListener listener;

    public void setListener(StateListener listener) {
        // A new listener replaces the old one; passing null stops delivery.
        this.listener = listener;
    }

    public void publish(PlaybackInfo info) {
        if (listener != null) {
            listener.setPlayerInfo(info);
        }
    }

    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
