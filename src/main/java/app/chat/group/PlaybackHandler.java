package app.chat.group;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The voice player's handler: a resume message (what 1) starts the paused player again.
 */
public class PlaybackHandler extends Handler {
    private static final int MSG_RESUME = 1;

    public PlaybackHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_RESUME) {
            new MediaResumeRunnable().run();
        }
    }
}
