/*
 * Posted through VoiceRecorder2's handler by RecordTask after recording starts; it calls the
 * record listener's onRecordStart when a listener is set.
 */
package app.voice;

public class MaxLengthRunnable implements Runnable {
    public final RecordTask engine;

    public MaxLengthRunnable(RecordTask engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (VoiceRecorder2.getRecordListener(engine.engine) != null) {
            VoiceRecorder2.getRecordListener(engine.engine).onRecordStart();
        }
    }
}
