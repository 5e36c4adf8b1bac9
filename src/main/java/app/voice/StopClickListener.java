/*
 * Dialog button handler that reports the choice to the record listener as onUploadFailed, and does
 * nothing when no listener is set.
 */
package app.voice;

import android.content.DialogInterface;

public class StopClickListener implements DialogInterface.OnClickListener {
    public final VoiceRecorder2 owner;

    public StopClickListener(VoiceRecorder2 recorder) {
        owner = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VoiceRecorder2.getRecordListener(owner) != null) {
            VoiceRecorder2.getRecordListener(owner).onUploadFailed();
        }
    }
}
