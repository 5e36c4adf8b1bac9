/*
 * Default permission callback that starts recording on the given recorder when access is granted
 * and ignores a denial.
 */
package app.voice;

public class ResumeOnGrantListener implements VoiceRecorder3.ResultCallback {
    public final VoiceRecorder3 recorder;

    public ResumeOnGrantListener(VoiceRecorder3 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            this.recorder.startRecording();
        }
    }
}
