/*
 * State listener that stores each playback info it receives on the control view, replacing the
 * previous one. Dismiss events are ignored.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSVideoControlView;

import app.video.player.state.PlayerStateHost;
import app.video.player.state.model.PlaybackInfo;

public class ViewSetupListener implements PlayerStateHost.StateListener {
    public final ABSVideoControlView view;

    public ViewSetupListener(ABSVideoControlView view){
        this.view = view;
    }


    @Override
    public void setPlayerInfo(PlaybackInfo playerInfo) {
        view.playbackInfo = playerInfo;
    }

    @Override
    public void onDismiss() {

    }
}
