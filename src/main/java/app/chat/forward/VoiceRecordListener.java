/*
 * Connects the voice record fragment to the attachment screen. The fragment is found by its
 * "voice" tag and removed when recording is deleted, finished or requested again, after which
 * panel 1 is shown. The recording flag, the cleared flag and the recording mask track the
 * fragment's progress, and a finished recording is added as an attachment.
 */
package app.chat.forward;

import android.support.v4.app.Fragment;
import android.view.View;

import app.voicerecord.VoiceRecordFragment;

import com.elnoren.mobile.attachment.Attachment;

public class VoiceRecordListener implements VoiceRecordFragment.RecordCallback {

    public final AttachmentActivity attachmentActivity;

    public VoiceRecordListener(AttachmentActivity attachmentActivity) {
        this.attachmentActivity = attachmentActivity;
    }

    @Override
    public void onDeleteRequested() {
        Fragment f = attachmentActivity.getSupportFragmentManager().findFragmentByTag("voice");
        if (f != null) {
            // commitAllowingStateLoss lets the removal run even after the activity has saved its
            // state, where commit would throw.
            attachmentActivity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        // Both flags are reset and the mask is hidden, so the next recording starts from a reset
        // state.
        AttachmentActivity.setRecording(attachmentActivity, false);
        AttachmentActivity.setRecordCleared(attachmentActivity, false);
        AttachmentActivity.getRecordingMask(attachmentActivity).setVisibility(View.GONE);
        attachmentActivity.switchPanel(1);
    }

    @Override
    public void onAttachmentReady(Attachment attachment) {
        Fragment f = attachmentActivity.getSupportFragmentManager().findFragmentByTag("voice");
        if (f != null) {
            attachmentActivity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        AttachmentActivity.setRecording(attachmentActivity, false);
        AttachmentActivity.setRecordCleared(attachmentActivity, false);
        AttachmentActivity.getRecordingMask(attachmentActivity).setVisibility(View.GONE);
        // The attachment is added only after the fragment is gone and the flags are reset;
        // onDeleteRequested runs the same steps without adding anything.
        AttachmentActivity.addAttachment(attachmentActivity, attachment);
        attachmentActivity.switchPanel(1);
    }

    @Override
    public void onRecordStart() {
        AttachmentActivity.setRecording(attachmentActivity, true);
        AttachmentActivity.setRecordCleared(attachmentActivity, false);
    }

    @Override
    public void onRecordCompleted() {
        // Completion only shows the overlay; onRecordCompleted itself removes nothing.
        attachmentActivity.setOverlayVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordRequested() {
        Fragment f = attachmentActivity.getSupportFragmentManager().findFragmentByTag("voice");
        if (f != null) {
            attachmentActivity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        // Unlike the delete and ready paths, this leaves the cleared flag and the mask as they
        // are.
        AttachmentActivity.setRecording(attachmentActivity, false);
        attachmentActivity.switchPanel(1);
    }

    @Override
    public void onRecordStopped() {

    }

    @Override
    public void onRecordCleared() {
        AttachmentActivity.setRecordCleared(attachmentActivity, true);
    }

    @Override
    public void onUploadStart() {
        AttachmentActivity.getRecordingMask(attachmentActivity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUploadFailed() {
        // A failed upload hides the mask that onUploadStart showed and clears the recording flag,
        // but leaves the fragment in place.
        AttachmentActivity.setRecording(attachmentActivity, false);
        AttachmentActivity.getRecordingMask(attachmentActivity).setVisibility(View.GONE);
    }

    @Override
    public void onRecordEnabledChanged(boolean e) {

    }

    @Override
    public void onPlayStarted() {

    }
}
