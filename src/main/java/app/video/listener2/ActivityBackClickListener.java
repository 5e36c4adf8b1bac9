/*
 * Dialog button listener that calls onBackPressed on the video player's host context cast to
 * Activity; the cast fails if that context is not an Activity.
 */
package app.video.listener2;

import android.app.Activity;
import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class ActivityBackClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActicity player;

    public ActivityBackClickListener(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) VideoPlayerActicity.getHostContext(player)).onBackPressed();
    }
}
