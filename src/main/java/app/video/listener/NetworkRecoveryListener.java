/*
 * When the network comes back and the view says it should restart, playback is started and then
 * the view is refreshed.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSVideoControlView;
import com.elnoren.videoplayer.utils.PlayerNetWorkManager;

public class NetworkRecoveryListener implements PlayerNetWorkManager.NetworkListener{
    public final ABSVideoControlView view;

    public NetworkRecoveryListener(ABSVideoControlView view){
        this.view = view;
    }

    @Override
    public void onNetworkRecovered() {
        if(view.shouldRestartOnNetwork()){
            view.startPlayback();
            view.refreshAfterRestart();
        }
    }
}
