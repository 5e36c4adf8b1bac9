/*
 * Dialog button handler that only reports onUploadFinished to the recorder's state listener when
 * one is set; it neither uploads nor changes any recorder state.
 */
package app.voice;

import android.content.DialogInterface;

public class RecorderCancelListener implements DialogInterface.OnClickListener {
    private final VoiceRecorder3 recorder;

    public RecorderCancelListener(VoiceRecorder3 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VoiceRecorder3.getStateListenerOf(recorder) != null) {
            VoiceRecorder3.getStateListenerOf(recorder).onUploadFinished();
        }
    }
}
