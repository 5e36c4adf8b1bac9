/*
 * Re-arms the player's delayed reward task after each result. Both success and error clear every
 * pending callback and message on the delay handler, then post the reward runnable again to run 10
 * seconds later. Because of this, at most one such post is pending.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.live.LivePlayer;

public class LivePlayerErrorObserver implements Observer<Resource2<String>> {
    public final LivePlayer player;

    public LivePlayerErrorObserver(LivePlayer livePlayer) {
        player = livePlayer;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            // Only success also clears the player manager's reload result. A state that is neither
            // success nor error changes nothing.
            PlayerManager.getInstance().setReloadResult(false);
            LivePlayer.getDelayHandler(player).removeCallbacksAndMessages(null);
            LivePlayer.getDelayHandler(player).postDelayed(LivePlayer.getRewardRunnable(player), 10000L);
        } else if (resource.isError()) {
            LivePlayer.getDelayHandler(player).removeCallbacksAndMessages(null);
            LivePlayer.getDelayHandler(player).postDelayed(LivePlayer.getRewardRunnable(player), 10000L);
        }
    }
}
