/*
 * Dialog button listener that sends a back press to the video player activity, whichever button
 * was clicked.
 */
package app.video.listener2;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class BackClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActicity player;

    public BackClickListener(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.onBackPressed();
    }
}
