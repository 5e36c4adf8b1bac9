/*
 * Reacts to a close-system-dialogs broadcast whose reason is homekey: saves the current progress
 * record, then moves playback to state 2 if a player exists and is not already in that state.
 */
package app.video.listener2;

import android.content.Intent;
import android.util.Log;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class HomeKeyRunnable implements Runnable {
    public final HomeKeyReceiver receiver;
    public final Intent intent;

    public HomeKeyRunnable(HomeKeyReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        // Other broadcast actions are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // 判断是否按下了Home键
            String reason = intent.getStringExtra("reason");
            if (StringUtils3.isEqual(reason, "homekey")) {
                // Progress is saved even when no video player exists.
                VideoPlayerActicity.getProgressRecorder(receiver.player).save(VideoPlayerActicity.getProgressRecord(receiver.player));
                Log.d("KnowledgePagerActivity", "homeKey press");
                // A player already in state 2 is left alone, so repeated home presses don't update
                // it again.
                if (VideoPlayerActicity.getVideoPlayer(receiver.player) != null && VideoPlayerActicity.getPlayController(receiver.player).getPlayState() != 2) {
                    VideoPlayerActicity player = receiver.player;
                    // The position provider's current position is passed with the new state.
                    VideoPlayerActicity.updatePlayState(player, 2, VideoPlayerActicity.getPositionProvider(player).getPosition());
                    Log.d("tag", "pause");
                }
            }
        }
    }
}
