/*
 * Dialog button handler that uploads the recorder's output file when it exists on disk, and
 * otherwise only hides the floating view.
 */
package app.voice;

import android.content.DialogInterface;

public class ResumeOrStartListener implements DialogInterface.OnClickListener {
    private final VoiceRecorder3 recorder;

    public ResumeOrStartListener(VoiceRecorder3 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (recorder.getOutputFile() != null && recorder.getOutputFile().exists()) {
            recorder.upload();
        } else {
            recorder.hideFloatView();
        }
    }
}
