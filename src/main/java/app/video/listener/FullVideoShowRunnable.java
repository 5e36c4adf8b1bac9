/*
 * Deferred step that finishes showing the full-screen player: it may toggle the screen
 * orientation, then makes the target player and its full layout visible.
 */
package app.video.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;

import app.video.player.common.Logger;

public class FullVideoShowRunnable implements Runnable{
    public final ABSBaseVideoPlayer player;
    public final boolean isVerticalFullByVideoSize;
    public final boolean fullscreenFlag;
    public final ABSBaseVideoPlayer targetPlayer;
    public final FrameLayout fullLayout;

    public FullVideoShowRunnable(ABSBaseVideoPlayer player, boolean isVerticalFullByVideoSize, boolean fullscreenFlag, ABSBaseVideoPlayer targetPlayer, FrameLayout fullLayout){
        this.player = player;
        this.isVerticalFullByVideoSize = isVerticalFullByVideoSize;
        this.fullscreenFlag = fullscreenFlag;
        this.targetPlayer = targetPlayer;
        this.fullLayout =fullLayout;
    }
    @Override
    public void run() {
        Logger.info("GSYVideoBase resolveFullVideoShow isVerticalFullByVideoSize " + isVerticalFullByVideoSize);
        // The orientation is toggled only when fullscreenFlag is set, the video is not shown
        // vertically full because of its size, and the screen type is not already 1.
        if (!isVerticalFullByVideoSize && fullscreenFlag && player.orientationController.getScreenType() != 1) {
            player.orientationController.toggleOrientation();
        }
        // Both views are made visible after any toggle, whatever the flags are.
        targetPlayer.setVisibility(View.VISIBLE);
        fullLayout.setVisibility(View.VISIBLE);
    }
}
