/*
 * Keeps the latest network name reported by the monitor on the video view. It raises the view's
 * networkChanged flag when the name differs from the stored one.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSVideoView;

import app.video.player.common.Logger;
import app.video.player.common.NetworkMonitor;

public class VideoNetworkStateListener implements NetworkMonitor.NetworkStateCallback {
    public final ABSVideoView videoView;

    public VideoNetworkStateListener(ABSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onNetworkStateChanged(String currentNetWork) {
        // The stored name must not be null, since equals is called on it. The flag is only set
        // here, never cleared.
        if (!videoView.currentNetwork.equals(currentNetWork)) {
            Logger.debug("******* change network state ******* " + currentNetWork);
            videoView.networkChanged = true;
        }
        videoView.currentNetwork = currentNetWork;
    }
}
