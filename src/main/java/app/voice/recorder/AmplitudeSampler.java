package app.voice.recorder;

import android.os.Message;
import android.os.SystemClock;

/**
* Description: Reads the recorder's amplitude at set intervals and sends it to the recorder's handler.
*/
public class AmplitudeSampler implements Runnable {

    public final VoiceRecorder recorder;


    public AmplitudeSampler(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        try {
            while (VoiceRecorder.isRecordingOf(recorder)) {
                Message msg = new Message();
                // Scales the amplitude to 0..30, taking 32767 as the maximum. For example, 16384
                // gives 30*16384/32767 = 15. The level is sent as msg.what.
                msg.what = 30 * recorder.mediaRecorder.getMaxAmplitude() / 32767;
                VoiceRecorder.getHandler(recorder).sendMessage(msg);
                // Sends about ten samples a second until recording becomes false.
                SystemClock.sleep(100);
            }
        } catch (Exception ignored) {

        }

    }

}
