/*
 * Relays voice-record events from VoiceRecordFragment to a TopicEditActivity. Each event becomes a
 * change to the activity's recording and uploading flags, the visibility of its recording and
 * uploading views, its attachment list or its panel. All state lives in the activity; the callback
 * holds only the reference, so each method acts on whatever the activity currently shows.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;

import app.voicerecord.VoiceRecordFragment;

/**
 * The voice record callback to adjust activity state.
 */

public class AttachmentCallback2 implements VoiceRecordFragment.RecordCallback {
    // The activity
    private final TopicEditActivity activity;

    /**
     * Constructs an instance of the callback.
     *
     * @param activity the activity
     */
    public AttachmentCallback2(TopicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordRequested() {
        // The recording flag is cleared before the upload starts, so the activity no longer counts
        // as recording while the file at getRecordPath is sent.
        activity.setRecording(false);
        activity.uploadRecord(activity.getRecordPath());
    }

    @Override
    public void onAttachmentReady(Attachment attachment) {
        // A null attachment is not added, but the list is still refreshed and both flags and views
        // are reset, so the screen leaves its busy state either way.
        if (attachment != null) {
            activity.getAttachments().add(attachment);
        }
        activity.refreshAttachments();
        activity.setRecording(false);
        activity.setUploading(false);

        activity.getRecordingView().setVisibility(View.GONE);
        activity.getUploadingView().setVisibility(View.GONE);
    }

    @Override
    public void onRecordCompleted() {
        activity.resetRecordState();
        activity.setPanelVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordCleared() {
        activity.setRecording(false);
        activity.setUploading(false);

        activity.getRecordingView().setVisibility(View.GONE);
        activity.getUploadingView().setVisibility(View.GONE);

        // Both flags are cleared and both views hidden before the upload of the file at the
        // current record path starts.
        activity.uploadRecord(activity.getRecordPath());
    }

    @Override
    public void onUploadFailed() {
        // Only the recording flag is cleared here; the uploading flag keeps its value while both
        // views are hidden.
        activity.setRecording(false);

        activity.getRecordingView().setVisibility(View.GONE);
        activity.getUploadingView().setVisibility(View.GONE);
    }

    @Override
    public void onUploadStart() {
        activity.getRecordingView().setVisibility(View.VISIBLE);
    }

    public void onUploading() {
        // Only raises the uploading flag; no view visibility changes here.
        activity.setUploading(true);
    }

    @Override
    public void onPlayStarted() {
        // do nothing
    }

    @Override
    public void onRecordStopped() {
        // do nothing
    }

    @Override
    public void onDeleteRequested() {
        activity.resetRecordState();
    }

    @Override
    public void onRecordStart() {
        activity.setRecording(true);
    }

    @Override
    public void onRecordEnabledChanged(boolean enabled) {
        // do nothing
    }
}
