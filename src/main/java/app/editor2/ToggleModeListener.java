/*
 * Sets the owner fragment's voice mode and panel state from a recorder permission result. A grant
 * finishes the recording with true, switches voice mode off and sends onPanelToggle(true). Each
 * listener call first checks that a listener is set.
 */
package app.editor2;

import app.voice.VoiceRecorder2;

public class ToggleModeListener implements VoiceRecorder2.PermissionCallback {

    private final OperationFragment owner;

    public ToggleModeListener(OperationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            VoiceRecorder2.getInstance().finishRecording(true);
            owner.setVoiceMode(false);
            if (OperationFragment.getListener(owner) != null) {
                OperationFragment.getListener(owner).onPanelToggle(true);
            }
        } else {
            // When permission is denied and the recorder has no voice file, voice mode goes on
            // with a false toggle; if a file already exists, voice mode goes off with a true
            // toggle.
            if (!VoiceRecorder2.hasVoiceFile()) {
                owner.setVoiceMode(true);
                if (OperationFragment.getListener(owner) != null) {
                    OperationFragment.getListener(owner).onPanelToggle(false);
                }
            } else {
                owner.setVoiceMode(false);
                if (OperationFragment.getListener(owner) != null) {
                    OperationFragment.getListener(owner).onPanelToggle(true);
                }
            }
        }
    }

}
