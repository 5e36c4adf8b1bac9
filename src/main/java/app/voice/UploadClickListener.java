/*
 * Dialog button handler that re-enters the record click flow only when the recorder still has a
 * temp file on disk; otherwise the click does nothing.
 */
package app.voice;

import android.content.DialogInterface;

public class UploadClickListener implements DialogInterface.OnClickListener {
    public final VoiceRecorder2 owner;

    public UploadClickListener(VoiceRecorder2 recorder) {
        owner = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VoiceRecorder2.getTempFile(owner) != null && VoiceRecorder2.getTempFile(owner).exists()) {
            owner.onRecordClick();
        }
    }
}
