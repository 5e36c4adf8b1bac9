/*
 * Pauses recording on RecorderService whenever the phone call listener reports a call state
 * change.
 */
package app.recorder.upload;

import app.ui.listener.PhoneCallListener;

import com.selnevio.garvotor.service.RecorderService;

public class StopCallback implements PhoneCallListener.CallStateCallback {
    public final RecorderService service;

    public StopCallback(RecorderService service) {
        this.service = service;
    }

    @Override
    public void onCallIdle() {
        service.pauseRecording();
    }
}
