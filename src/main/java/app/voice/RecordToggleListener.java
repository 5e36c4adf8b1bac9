/*
 * Dialog button handler: in force-save mode it only calls recorder.getInstance(), otherwise it
 * marks the recorder as uploading and uploads its output file.
 */
package app.voice;

import android.content.DialogInterface;

public class RecordToggleListener implements DialogInterface.OnClickListener {
    private final VoiceRecorder3 recorder;

    public RecordToggleListener(VoiceRecorder3 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VoiceRecorder3.isForceSaveOf(recorder)) {
            recorder.getInstance();
        } else {
            // The flag is raised before the upload starts; the upload callback clears it on every
            // outcome.
            VoiceRecorder3.setUploading(recorder, true);
            VoiceRecorder3.uploadFileOf(recorder, recorder.getOutputFile());
        }
    }
}
