/*
 * Resumes recording on the recorder owned by the float-view click listener once permission is
 * granted; a denial does nothing.
 */
package app.voice;

public class ResumeFromFloatListener implements VoiceRecorder3.ResultCallback {
    public final FloatViewClickListener host;

    public ResumeFromFloatListener(FloatViewClickListener host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            VoiceRecorder3 recorder = this.host.recorder;
            recorder.startRecording();
        }
    }
}
