/*
 * Applies a recorder permission result to the owner fragment's mode and panel. On a grant, the
 * recording is finished with true, voice mode is turned off and the listener receives
 * onPanelToggle(true). Each listener call is skipped when no listener is set.
 */
package app.editor2;

import app.voice.VoiceRecorder2;

public class SwitchModeListener implements VoiceRecorder2.PermissionCallback {

    private final OperationFragment owner;

    public SwitchModeListener(OperationFragment owner) {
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
            // On a denial, the outcome depends on whether a voice file exists: with none, voice
            // mode is turned on with a false toggle; with one, it is turned off with a true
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
