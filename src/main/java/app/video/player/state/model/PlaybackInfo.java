/*
 * Immutable value object whose public final fields are read directly; its state codes aren't
 * interpreted here.
 */
package app.video.player.state.model;

/**
 * Where a player stands: its state, position and duration in milliseconds.
 */
public class PlaybackInfo {
    public final int state;
    public final long position;
    public final long duration;

    public PlaybackInfo(int state, long position, long duration) {
        this.state = state;
        this.position = position;
        this.duration = duration;
    }
}
