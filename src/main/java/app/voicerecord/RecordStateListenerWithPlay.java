/*
 * Permission result handler that handleRecordAction passes for state 4. It combines the other
 * variants: audioType 1 counts like IM edit mode for the floating view, and an editable fragment
 * gets onPlayStarted. For audioType 1 it also closes the activity at the end.
 */
package app.voicerecord;

import app.attachment.model.FlagHolder;
import app.voice.VoiceRecorder;

public class RecordStateListenerWithPlay implements VoiceRecorder.PermissionCallback {

    public final VoiceRecordFragment fragment;

    public RecordStateListenerWithPlay(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // 获得录制权限，开始录制
            fragment.getRecorder().startRecording();
            if (fragment.getCallback() != null) {
                fragment.getCallback().onRecordEnabledChanged(false);
            }
            if (fragment.isImEditMode() || fragment.getAudioType() == 1) {
                fragment.showFloatView(new FlagHolder(false));
                fragment.setImEditMode(false);
            }
            // Sent after a grant, and after a denial only when a recorded file exists.
            if (fragment.isEditable() && fragment.getCallback() != null) {
                fragment.getCallback().onPlayStarted();
            }
        } else {
            // No permission and no recorded file: the record control is enabled again and nothing
            // else happens.
            if (!VoiceRecorder.hasRecordFile()) {
                if (fragment.getCallback() != null) {
                    fragment.getCallback().onRecordEnabledChanged(true);
                }
            } else {
                if (fragment.getCallback() != null) {
                    fragment.getCallback().onRecordEnabledChanged(false);
                }

                if (fragment.isImEditMode() || fragment.getAudioType() == 1) {
                    fragment.showFloatView(new FlagHolder(false));
                    fragment.setImEditMode(false);
                }
                if (fragment.isEditable() && fragment.getCallback() != null) {
                    fragment.getCallback().onPlayStarted();
                }
            }
        }
        // Closes the activity for audioType 1 after both grant and denial, once the callbacks
        // above have run.
        if (fragment.getAudioType() == 1) {
            fragment.getActivity().finish();
        }
    }
}
