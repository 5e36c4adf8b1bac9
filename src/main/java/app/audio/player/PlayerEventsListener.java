/*
 * Turns playback events from the service into manager state, saved positions and view updates.
 * onStart, onPause and onStop set the shared state to 1, 2 and 0, notify the progress listener and
 * refresh the views. Pause and stop also save the current position and remove the progress task
 * from the manager's handler. onPlaybackEnd picks what plays next from the play mode.
 * onPlayStateChanged passes progress to the float window and an optional reporter, and limits how
 * often positions are saved.
 */
package app.audio.player;

import com.elnoren.library.log.CLog;

public class PlayerEventsListener implements PlaybackStateListener {

    public final AudioPlaybackManager player;

    public PlayerEventsListener(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void onProgress(int position, int duration) {
        AudioPlaybackManager.getFloatWindow(player).setProgress(position, duration);
    }

    @Override
    public void onPlaybackEnd() {
        // When an item ends, the provider is told to seek for this source and the progress
        // listener is reset with 0, before the next item is chosen.
        if (AudioPlaybackManager.getPositionProvider(player) != null) {
            AudioPlaybackManager.getPositionProvider(player)
                    .seek(AudioPlaybackManager.getSourceId(player));
        }

        if (AudioPlaybackManager.getProgressListener(player) != null) {
            AudioPlaybackManager.getProgressListener(player).onInit(AudioPlaybackManager.getService(player)
                    .getApplicationContext(), 0);
        }

        // Mode 1 replays the current item; mode 0 stops at the end of the list.
        if (AudioPlaybackManager.getPlayMode(player) == 1) {
            AudioPlaybackManager.playAt(player,AudioPlaybackManager.getCurrentIndex(player));
        } else if (AudioPlaybackManager.getPlayMode(player) == 0) {
            // In ordered playback the list ends at the last index; otherwise it ends at index 0 or
            // below. Reaching that end reports not playing instead of skipping. Example: with 5
            // ordered items, ending at index 4 stops playback, and ending at index 2 calls
            // skipNext.
            if (AudioPlaybackManager.isOrdered(player)) {
                if (AudioPlaybackManager.getCurrentIndex(player) == AudioPlaybackManager.getPlaylist(player).size() - 1) {
                    AudioPlaybackManager.getOperationCallbacks(player).onPlayingChanged(false);
                } else {
                    player.skipNext();
                }
            } else {
                if (AudioPlaybackManager.getCurrentIndex(player) <= 0) {
                    AudioPlaybackManager.getOperationCallbacks(player).onPlayingChanged(false);
                } else {
                    player.skipNext();
                }
            }
        } else {
            // Any mode other than 0 and 1 moves on with skipNext.
            player.skipNext();
        }
    }

    @Override
    public void onPause() {
        CLog.log("onPause activeIndex : " + AudioPlaybackManager.getCurrentIndex(player));
        // The position is saved before the state changes to 2, so the provider records where
        // playback was paused.
        if (AudioPlaybackManager.getPositionProvider(player) != null) {
            AudioPlaybackManager.getPositionProvider(player)
                    .updateProgress(AudioPlaybackManager.getSourceId(player), AudioPlaybackManager.getCurrentIndex(player),
                            AudioPlaybackManager.getService(player).getCurrentPosition());
        }
        AudioPlaybackManager.setState(player, 2);
        if (AudioPlaybackManager.getProgressListener(player) != null) {
            AudioPlaybackManager.getProgressListener(player).onInit(AudioPlaybackManager.getService(player)
                    .getApplicationContext(), AudioPlaybackManager.getState(player));
        }
        AudioPlaybackManager.refreshState(player);

        // Removing the progress task from the handler stops further scheduled progress runs.
        AudioPlaybackManager.getHandler(player).removeCallbacks(AudioPlaybackManager.getProgressTask(player));
    }

    @Override
    public void onStart() {
        CLog.log("onStart activeIndex : " + AudioPlaybackManager.getCurrentIndex(player));
        AudioPlaybackManager.setState(player, 1);
        if (AudioPlaybackManager.getProgressListener(player) != null) {
            AudioPlaybackManager.getProgressListener(player).onInit(AudioPlaybackManager.getService(player)
                    .getApplicationContext(), AudioPlaybackManager.getState(player));
        }
        AudioPlaybackManager.refreshState(player);
        // After the views are refreshed, playback seeks to the manager's stored seek position.
        player.seekTo(AudioPlaybackManager.getSeekPosition(player));
    }

    @Override
    public void onStop() {
        CLog.log("onStop activeIndex : " + AudioPlaybackManager.getCurrentIndex(player));
        if (AudioPlaybackManager.getPositionProvider(player) != null) {
            int currentPos = AudioPlaybackManager.getService(player).getCurrentPosition();
            // A position of 0 is not saved, so a stop before any playback does not overwrite an
            // earlier saved point.
            if (currentPos > 0) {
                AudioPlaybackManager.getPositionProvider(player)
                        .updateProgress(AudioPlaybackManager.getSourceId(player), AudioPlaybackManager.getCurrentIndex(player),
                                currentPos);
            }
        }
        AudioPlaybackManager.setState(player, 0);
        // The progress listener hears about the stop only when the stop reason is 0. The reason is
        // then reset to 0, so a nonzero reason suppresses exactly one notification.
        if (0 == AudioPlaybackManager.getStopReason(player) && AudioPlaybackManager.getProgressListener(player) != null) {
            AudioPlaybackManager.getProgressListener(player).onInit(AudioPlaybackManager.getService(player)
                    .getApplicationContext(), AudioPlaybackManager.getState(player));
        }
        AudioPlaybackManager.setStopReason(player, 0);
        AudioPlaybackManager.refreshState(player);
        AudioPlaybackManager.getHandler(player).removeCallbacks(AudioPlaybackManager.getProgressTask(player));
    }

    @Override
    public void onPlayStateChanged(boolean play, int position, int duration) {
        AudioPlaybackManager.getFloatWindow(player).setProgress(position, duration);
        if (AudioPlaybackManager.getExtraCallbacks(player) != null) {
            try {
                AudioPlaybackManager.getExtraCallbacks(player)
                        .report(AudioPlaybackManager.getSourceId(player), AudioPlaybackManager.getCurrentIndex(player), play, position, duration);
            } catch (Throwable e) {
                // A failing reporter is logged and swallowed, so the position saving below still
                // runs.
                e.printStackTrace();
            }
        }

        // Saves on every update when play is set, otherwise on every fifth update.
        if (position >= 0 && AudioPlaybackManager.getPositionProvider(player) != null) {
            // Example: with play false, the counter goes 1, 2, 3, 4 without saving, and the fifth
            // update saves and resets it to 0. An update with play true saves and resets the
            // counter at once. Negative positions skip saving and leave the counter unchanged.
            if (play) {
                AudioPlaybackManager.getPositionProvider(player)
                        .updateProgress(AudioPlaybackManager.getSourceId(player), AudioPlaybackManager.getCurrentIndex(player),
                                position);
                AudioPlaybackManager.setSequence(player, 0);
            } else {
                AudioPlaybackManager.nextSequence(player);
                if (AudioPlaybackManager.getSequence(player) >= 5) {
                    AudioPlaybackManager.getPositionProvider(player)
                            .updateProgress(AudioPlaybackManager.getSourceId(player), AudioPlaybackManager.getCurrentIndex(player),
                                    position);
                    AudioPlaybackManager.setSequence(player, 0);
                }
            }
        }
    }
}
