/*
 * Holds the two intent action strings as constants; the private constructor keeps the class from
 * being instantiated.
 */
package app.video.media.broadcast;

/**
 * Broadcast actions that pause or resume the audio player service from outside it.
 */
public class PlaybackAction {
    public static final String ACTION_PAUSE = "app.video.media.broadcast.ACTION_PAUSE";
    public static final String ACTION_RESUME = "app.video.media.broadcast.ACTION_RESUME";

    private PlaybackAction() {
    }
}
