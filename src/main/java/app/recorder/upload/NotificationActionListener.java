/*
 * Pauses the recording on RecorderService whenever either of the two notification callbacks fires.
 * Neither callback checks state before pausing.
 */
package app.recorder.upload;

import com.selnevio.garvotor.broadcast.NotificationReceiver;
import com.selnevio.garvotor.service.RecorderService;

public class NotificationActionListener implements NotificationReceiver.NotificationListener {
    public final RecorderService service;

    public NotificationActionListener(RecorderService service) {
        this.service = service;
    }

    @Override
    public void onWechatNotification() {
        service.pauseRecording();
    }

    @Override
    public void onQqNotification() {
        service.pauseRecording();
    }
}
