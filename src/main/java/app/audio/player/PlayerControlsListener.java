/*
 * Maps commands from the player controls onto the manager: mode changes, next, previous, skipping
 * to an index, and a single play button whose action depends on the current state.
 */
package app.audio.player;

public class PlayerControlsListener implements PlayerCommands {

    public final AudioPlaybackManager player;

    public PlayerControlsListener(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void setPlayMode(int mode) {
        AudioPlaybackManager.playAt(player,mode);
    }

    @Override
    public void next() {
        player.skipNext();
    }

    @Override
    public void previous() {
        player.skipPrevious();
    }

    /**
     * State 1 (set on start) pauses. State 2 (set on pause) resumes in place if the service is
     * prepared, and otherwise restarts the current item through playAt. State 0 (set on stop) also
     * restarts the current item. Any other state does nothing.
     */
    @Override
    public void onPlay() {
        if (AudioPlaybackManager.getState(player) == 1) {
            player.pause();
        } else if (AudioPlaybackManager.getState(player) == 2) {
            if (AudioPlaybackManager.getService(player).isPrepared()) {
                player.togglePlayPause();
            } else {
                AudioPlaybackManager.playAt(player,AudioPlaybackManager.getCurrentIndex(player));
            }
        } else if (AudioPlaybackManager.getState(player) == 0) {
            AudioPlaybackManager.playAt(player,AudioPlaybackManager.getCurrentIndex(player));
        }
    }


    @Override
    public void skipTo(int index) {
        AudioPlaybackManager.seekService(player,index);
    }

}
