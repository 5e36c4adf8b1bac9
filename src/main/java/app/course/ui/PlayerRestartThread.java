package app.course.ui;

import com.elnoren.misavio.aphone.ui.PlayerActivity;

/**
 * Background thread that reports the end of playback (-1) to the player.
 */
public class PlayerRestartThread extends Thread {
    public final PlayerCompletionListener completionListener;

    public PlayerRestartThread(PlayerCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void run() {
        // Passing -1 marks the end of playback instead of a position; this runs off the main
        // thread.
        PlayerActivity.updatePlayTime(completionListener.activity, -1);
    }
}
