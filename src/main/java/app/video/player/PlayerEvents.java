/*
 * Namespace class for player callback interfaces; it holds no state.
 */
package app.video.player;

/**
 * Events a player reports to its screen.
 */
public class PlayerEvents {

    /**
     * Told when playback stops because the network is gone.
     */
    public interface Callback2 {
        void onOffline();
    }
}
