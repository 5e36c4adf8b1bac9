/*
 * Dialog button handler that starts the recorder's upload only when its output file is set and
 * still exists on disk; otherwise the click does nothing.
 */
package app.voice;

import android.content.DialogInterface;

/**
 * Upload button of the dialog shown when a recording reached the five-hour limit: uploads what was
 * recorded, if the file is still on disk.
 */
public class LimitUploadClickListener implements DialogInterface.OnClickListener {
    private final VoiceRecorder3 recorder;

    public LimitUploadClickListener(VoiceRecorder3 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (recorder.getOutputFile() != null && recorder.getOutputFile().exists()) {
            recorder.upload();
        }
    }
}
