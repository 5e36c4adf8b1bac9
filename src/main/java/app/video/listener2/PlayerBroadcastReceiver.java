/*
 * Broadcast receiver that, for any received intent, posts a FinishActivityTask to the player's
 * handler instead of acting inside onReceive.
 */
package app.video.listener2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class PlayerBroadcastReceiver extends BroadcastReceiver {
    public final VideoPlayerActicity player;

    public PlayerBroadcastReceiver(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoPlayerActicity.getHandler(player).post(new FinishActivityTask(this));
    }
}
