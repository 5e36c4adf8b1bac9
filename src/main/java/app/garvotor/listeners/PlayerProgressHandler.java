/*
 * Handles a message carrying a playback position: it moves the seek bar there, pauses playback
 * through the presenter's service and shows play instead of pause.
 */
package app.garvotor.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;

public class PlayerProgressHandler extends Handler {

    public final PlayerActivity activity;

    public PlayerProgressHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a boxed Long; any other type or null makes this cast throw.
        long position = (long) msg.obj;
        super.handleMessage(msg);
        PlayerActivity.getSeekBar(activity).setProgress((int) position);
        PlayerActivity.getPresenter(activity).getPlayerBinder().getService().pausePlayback();
        PlayerActivity.getPauseButton(activity).setVisibility(View.GONE);
        PlayerActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
    }
}
