/*
 * Runnable queued by onStart on the recorder's executor so that writePcmData runs off the callback
 * thread.
 */
package app.recorder.audio;

public class RecorderStartTask implements Runnable {
    public final RecorderEventHandler listener;

    public RecorderStartTask(RecorderEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AudioHandlerImpl.writePcmData(listener.recorder);
    }
}
