/*
 * Thread that asks the MoocVideoView's player to play the item at the given index, so the call
 * runs off the thread that starts it.
 */
package app.ui.invite;

import com.elnoren.misavio.aphone.view.MoocVideoView;

public class MoocVideoPlayThread extends Thread {
    public final MoocVideoView videoView;
    public final int index;

    public MoocVideoPlayThread(MoocVideoView videoView, int index) {
        this.videoView = videoView;
        this.index = index;
    }

    @Override
    public void run() {
        MoocVideoView.getPlayer(videoView).play(index);
    }
}
