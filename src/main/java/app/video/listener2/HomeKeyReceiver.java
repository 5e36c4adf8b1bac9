/*
 * Broadcast receiver that defers each received intent to the player's handler as a
 * HomeKeyRunnable, where the home-key check and pause take place.
 */
package app.video.listener2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class HomeKeyReceiver extends BroadcastReceiver {
    public final VideoPlayerActicity player;

    public HomeKeyReceiver(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoPlayerActicity.getHandler(player).post(new HomeKeyRunnable(this, intent));
    }
}
