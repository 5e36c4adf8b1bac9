/*
 * On any received intent, pauses the PlayerActivity's video view and then finishes the activity.
 * The intent is not inspected, so the registered filter alone decides what closes the player.
 */
package app.course.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.misavio.aphone.ui.PlayerActivity;

/**
 * Pauses playback and finishes the player when the broadcast is received.
 */
public class PlayerCloseReceiver extends BroadcastReceiver {
    public final PlayerActivity activity;

    public PlayerCloseReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerActivity.getVideoView(activity).pause();
        activity.finish();
    }
}
