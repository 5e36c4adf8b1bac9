/*
 * Captures a view, its container and a video player so that the player's attachView call can run
 * later as a posted task with those same arguments.
 */
package app.video.listener;

import android.view.View;
import android.view.ViewGroup;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.elnoren.videoplayer.base.ABSVideoPlayer;

public class ViewAttachRunnable implements Runnable {
    public final ABSBaseVideoPlayer player;
    public final View view;
    public final ViewGroup container;
    public final ABSVideoPlayer videoPlayer;

    public ViewAttachRunnable(ABSBaseVideoPlayer player, View view, ViewGroup container, ABSVideoPlayer videoPlayer) {
        this.player = player;
        this.view = view;
        this.container = container;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void run() {
        player.attachView(view, container, videoPlayer);
    }
}
