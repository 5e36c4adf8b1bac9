/*
 * When the ball reports that its stream has started, expands it to its visible size through the
 * owning task's VoiceFloatManager.showFloat.
 */
package app.live.voice;

/**
 * Class: PlayStartCallback
 * Package: app.mobile.main.live.voice
 */
public class PlayStartCallback implements VoiceRecordingBall.StreamStartListener {
    private final FloatAddTask task;


    public PlayStartCallback(FloatAddTask task) {
        this.task = task;
    }

    @Override
    public void onStreamStarted() {
        task.owner.showFloat();
    }
}
