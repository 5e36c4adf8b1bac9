/*
 * Runnable that, when run, calls AudioHandlerImpl.requestAudioFocus on the recorder it was built
 * with.
 */
package app.recorder.audio;

public class RecorderReleaseTask implements Runnable {
    public final AudioHandlerImpl recorder;

    public RecorderReleaseTask(AudioHandlerImpl recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        AudioHandlerImpl.requestAudioFocus(this.recorder);
    }
}
