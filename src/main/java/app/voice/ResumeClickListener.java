/*
 * Dialog button handler: when isSendAfterStop is set it sends the voice; otherwise it marks the
 * recorder as uploading before calling uploadFileOf with its voice file.
 */
package app.voice;

import android.content.DialogInterface;

public class ResumeClickListener implements DialogInterface.OnClickListener {
    public final VoiceRecorder2 owner;

    public ResumeClickListener(VoiceRecorder2 recorder) {
        owner = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VoiceRecorder2.isSendAfterStop(owner)) {
            VoiceRecorder2.sendVoiceOf(owner);
        } else {
            VoiceRecorder2.setUploading(owner, true);
            VoiceRecorder2.uploadFileOf(owner, VoiceRecorder2.getVoiceFileOf(owner));
        }
    }
}
