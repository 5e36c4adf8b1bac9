/*
 * Handles a recorder permission result: a grant ends the recording by passing false to
 * finishRecording, and a denial does nothing.
 */
package app.editor2;

import app.voice.VoiceRecorder2;

public class EditorDisableListener implements VoiceRecorder2.PermissionCallback {

    private final OperationFragment owner;

    public EditorDisableListener(OperationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            VoiceRecorder2.getInstance().finishRecording(false);
        }
    }
}
