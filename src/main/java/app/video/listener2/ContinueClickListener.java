/*
 * Dialog button listener that sets the static CardWebBridge.allowMobileData to true and then
 * resumes playback, so the flag already holds when continuePlay runs.
 */
package app.video.listener2;

import android.content.DialogInterface;

import app.melvoza.CardWebBridge;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class ContinueClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActicity player;

    public ContinueClickListener(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CardWebBridge.allowMobileData = true;
        player.continuePlay();
    }
}
