/*
 * Handler that republishes each message's what code to the controller's state LiveData, but only
 * while the controller has a listener.
 */
package app.voice;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {

    public final VoiceRecorder controller;

    public ProgressHandler(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (VoiceRecorder.getListenerOf(controller) != null) {
            VoiceRecorder.getStateLiveDataOf(controller).postValue(msg.what);
        }
    }

}
