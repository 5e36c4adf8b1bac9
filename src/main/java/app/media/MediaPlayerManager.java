/*
 * A lazily created singleton that wraps at most one MediaPlayer. It tracks its own state as idle
 * (-1), paused (0) or playing (1) instead of asking the player. play always releases any earlier
 * player, then prepares the new source synchronously. Completion, stop and errors all return to
 * idle through release. Every real state change goes through changeState, which tells the single
 * listener, and a repeated state is not reported.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The one player of the note and dynamic lists' audio: plays a file or url, pauses, resumes and
 * stops it, and tells its listener when the playback state changes.
 */
public class MediaPlayerManager {
    public static final int STATE_IDLE = -1;
    public static final int STATE_PAUSED = 0;
    public static final int STATE_PLAYING = 1;

    /**
     * Public and mutable, so code outside the class can replace or clear the instance that
     * getInstance returns.
     */
    public static MediaPlayerManager instance;

    public MediaPlayer player;
    /**
     * Kept by this class rather than read from the player. It moves only through changeState, so
     * the listener hears every change.
     */
    public int state = STATE_IDLE;
    public PlaybackListener playbackListener;

    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    /** Plays the given file path or url from its start; a failure leaves the player idle. */
    public void play(String source) {
        release();
        player = new MediaPlayer();
        try {
            // setDataSource accepts both a local path and a url.
            player.setDataSource(source);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reaching the end frees the player and reports idle. A finished track
                    // therefore cannot be resumed with setState; it has to be played again.
                    release();
                }
            });
            // prepare blocks the calling thread until the source is ready; for a url this includes
            // network access.
            player.prepare();
            player.start();
            changeState(STATE_PLAYING);
        } catch (IOException | IllegalStateException e) {
            // Either failure frees the half-built player. The state was already idle from the
            // release at the start, so no second notice is sent.
            release();
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * The context is ignored. This overload, getPlayStatus and stopPlayback only delegate to the
     * context-free methods.
     */
    public boolean isPlaying(Context context) {
        return isPlaying();
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /** 1 resumes a paused playback, 0 pauses a running one. */
    public void setState(int newState) {
        if (player == null) {
            return;
        }
        // Only paused to playing and playing to paused are acted on. Any other request, such as
        // pausing while idle or playing while already playing, does nothing.
        if (newState == STATE_PLAYING && state == STATE_PAUSED) {
            player.start();
            changeState(STATE_PLAYING);
        } else if (newState == STATE_PAUSED && state == STATE_PLAYING) {
            player.pause();
            changeState(STATE_PAUSED);
        }
    }

    public int getPlayStatus(Context context) {
        return state;
    }

    /**
     * Seeking with no player is a silent no-op. The position is in milliseconds, as
     * MediaPlayer.seekTo takes it.
     */
    public void setPosition(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void stop() {
        // The player is stopped only when it was started or paused. release then frees it whatever
        // the state.
        if (player != null && state != STATE_IDLE) {
            player.stop();
        }
        release();
    }

    public void stopPlayback(Context context) {
        stop();
    }

    /** Back to the start, paused. */
    public void reset() {
        // Only a playing track rewinds. A paused one keeps its position and an idle one is
        // untouched.
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            player.seekTo(0);
            changeState(STATE_PAUSED);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Runs even without a player, so calling release always forces the idle state.
        changeState(STATE_IDLE);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    private void changeState(int newState) {
        // Example: pausing twice notifies the listener once, because the second call finds the
        // state already 0.
        if (state == newState) {
            return;
        }
        state = newState;
        if (playbackListener != null) {
            playbackListener.onPlaybackStateChanged();
        }
    }

    public interface PlaybackListener {
        void onPlaybackStateChanged();
    }
}
