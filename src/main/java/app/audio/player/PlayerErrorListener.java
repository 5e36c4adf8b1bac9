/*
 * Listener for playback exceptions and for info events given as what and extra codes.
 */
package app.audio.player;

public interface PlayerErrorListener {

    void onException(Exception e);

    boolean onInfo(int what, int extra);
}
