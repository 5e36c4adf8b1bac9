/*
 * Listener for playback events: play, stop, timed text events, seeking, reset and pause toggling.
 */
package garvotor.callback;

public interface PlaybackCallback {
    void onPlay();
    void onStopped();
    void onEventTime(long time, String text);
    void onSeek(int position);
    void onReset();
    void onPauseChanged(boolean isPause);
}
