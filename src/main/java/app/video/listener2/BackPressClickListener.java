/*
 * Dialog button listener that calls the video player's onBackPressed; the dialog and the button
 * index are both ignored.
 */
package app.video.listener2;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class BackPressClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActicity player;

    public BackPressClickListener(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.onBackPressed();
    }
}
