/*
 * Permission result handler that toggleRecording passes for state 4. It starts recording and
 * updates the record-enabled flag and floating view like the basic listener. It also sends
 * onPlayStarted when the fragment is editable.
 */
package app.voicerecord;

import app.attachment.model.FlagHolder;
import app.voice.VoiceRecorder;

public class RecordStateListenerResume implements VoiceRecorder.PermissionCallback {

    public final VoiceRecordFragment fragment;

    public RecordStateListenerResume(VoiceRecordFragment fragment) {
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

            if (fragment.isImEditMode()) {
                fragment.showFloatView(new FlagHolder(false));
                fragment.setImEditMode(false);
            }
            // Only an editable fragment with a callback gets onPlayStarted; the same check runs on
            // a denial when a recorded file already exists.
            if (fragment.isEditable() && fragment.getCallback() != null) {
                fragment.getCallback().onPlayStarted();
            }
        } else {
            // A denial with no file acts as if nothing was recorded: record is enabled again and
            // onPlayStarted is not sent.
            if (!VoiceRecorder.hasRecordFile()) {
                if (fragment.getCallback() != null) {
                    fragment.getCallback().onRecordEnabledChanged(true);
                }
            } else {
                if (fragment.getCallback() != null) {
                    fragment.getCallback().onRecordEnabledChanged(false);
                }

                if (fragment.isImEditMode()) {
                    fragment.showFloatView(new FlagHolder(false));
                    fragment.setImEditMode(false);
                }

                if (fragment.isEditable() && fragment.getCallback() != null) {
                    fragment.getCallback().onPlayStarted();
                }
            }
        }
    }
}
