/*
 * Permission result handler that handleRecordAction passes for state 0. It works like the basic
 * listener, except that audioType 1 is treated like IM edit mode when deciding to show the
 * floating view.
 */
package app.voicerecord;

import app.attachment.model.FlagHolder;
import app.voice.VoiceRecorder;

public class RecordStateListenerFull implements VoiceRecorder.PermissionCallback {

    public final VoiceRecordFragment fragment;

    public RecordStateListenerFull(VoiceRecordFragment fragment) {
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
        } else {
            // Denied with no recorded file: only the record control is enabled again.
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
            }
        }
        // Runs after either branch, so for audioType 1 the activity closes once the answer is
        // handled, whether or not permission was granted.
        if (fragment.getAudioType() == 1) {
            fragment.getActivity().finish();
        }

    }
}
