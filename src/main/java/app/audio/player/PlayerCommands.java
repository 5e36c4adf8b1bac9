/*
 * Commands for playing, jumping to an offset, stepping tracks and setting play mode.
 */
package app.audio.player;

public interface PlayerCommands {
    void onPlay();

    void skipTo(int offset);

    void previous();

    void next();

    void setPlayMode(int mode);
}
