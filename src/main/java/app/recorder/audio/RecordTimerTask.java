/*
 * Timer task that, only while the recorder status is STATUS_START, adds 100 ms to the shared
 * duration and posts the new total to the recorder's handler.
 */
package app.recorder.audio;

import android.os.Message;

import com.selnevio.garvotor.service.RecorderService;

import java.util.TimerTask;

public class RecordTimerTask extends TimerTask {
    public final AudioHandlerImpl recorder;

    public RecordTimerTask(AudioHandlerImpl recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (this.recorder.status == RecorderService.Status.STATUS_START) {
            this.recorder.duration += 100L;
            Message message = new Message();
            // Receivers recognise the tick by what 1000 and read the updated duration from obj as
            // a Long.
            message.what = 1000;
            message.obj = this.recorder.duration;
            this.recorder.handler.sendMessage(message);
        }
    }
}
