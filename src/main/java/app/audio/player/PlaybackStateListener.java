package app.audio.player;

/**
 * Receives playback lifecycle, state changes and buffering progress.
 */
public interface PlaybackStateListener {

    void onStart();

    void onStop();

    /**
     * Audio playback has been paused.
     */
    void onPause();

    /**
     * Audio playback has completed.
     */
    void onPlaybackEnd();

    void onPlayStateChanged(boolean isPlaying, int from, int why);

    /**
     * Buffering update callback
     *
     * @param percent  buffered percent
     * @param duration media duration, 0 if not known yet
     */
    void onProgress(int percent, int duration);
}
