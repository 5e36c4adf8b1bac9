/*
 * Permission callback that starts recording when access is granted; for source 1 it first posts a
 * Marker event and removes the float view. A denial does nothing here.
 */
package app.voice;

import org.greenrobot.eventbus.EventBus;

import app.editor.status.Marker;

public class RecordResultForwarder implements VoiceRecorder.PermissionCallback {

    public final RecordButtonListener button;

    public RecordResultForwarder(RecordButtonListener button) {
        this.button = button;
    }

    @Override
    public void onResult(boolean isGranted) {
        if (isGranted) {
            // The controller is reached through the button listener that created this forwarder.
            if (VoiceRecorder.getSourceOf(button.controller) == 1) {
                EventBus.getDefault().post(new Marker());
                button.controller.removeFloatView();
                button.controller.startRecording();
            } else
                button.controller.startRecording();
        }
    }

}
