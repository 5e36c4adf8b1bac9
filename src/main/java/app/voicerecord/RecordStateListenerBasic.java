/*
 * Receives the permission result when the fragment's record button starts recording from state 0.
 * On a grant it starts recording and reports record-enabled false to the host. In IM edit mode it
 * then shows the floating view and clears that mode.
 */
package app.voicerecord;

import app.attachment.model.FlagHolder;
import app.voice.VoiceRecorder;

public class RecordStateListenerBasic implements VoiceRecorder.PermissionCallback {

    public final VoiceRecordFragment fragment;

    public RecordStateListenerBasic(VoiceRecordFragment fragment) {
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
        } else {
            // On a denial with no recorded file the record control is enabled again; with an
            // existing file the host and floating view are updated as after a grant, but nothing
            // is started.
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
            }
        }
    }
}
