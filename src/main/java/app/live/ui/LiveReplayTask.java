package app.live.ui;

import com.elnoren.mobile.live.LiveReplay;

/**
 * Runnable that joins the replay chat room when posted.
 */
public class LiveReplayTask implements Runnable {
    public final LiveReplay replay;

    public LiveReplayTask(LiveReplay liveReplay) {
        replay = liveReplay;
    }

    @Override
    public void run() {
        LiveReplay.joinChatRoom(replay);
    }
}
