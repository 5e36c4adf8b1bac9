/*
 * Observes a request for a floating player and, on success or error, reschedules the player's
 * online runnable for 10 seconds later; only success also clears the reload result in
 * PlayerManager.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.live.LivePlayerFloatView;

public class FloatViewTimeoutObserver implements Observer<Resource2<String>> {
    public final LivePlayerFloatView playerView;

    public FloatViewTimeoutObserver(LivePlayerFloatView view) {
        playerView = view;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            PlayerManager.getInstance().setReloadResult(false);
            // Removing every callback and message on the handler first leaves one pending online
            // runnable, however often results arrive.
            LivePlayerFloatView.getOnlineHandler(playerView).removeCallbacksAndMessages(null);
            LivePlayerFloatView.getOnlineHandler(playerView).postDelayed(LivePlayerFloatView.getOnlineRunnable(playerView), 10000L);
        } else if (resource.isError()) {
            LivePlayerFloatView.getOnlineHandler(playerView).removeCallbacksAndMessages(null);
            LivePlayerFloatView.getOnlineHandler(playerView).postDelayed(LivePlayerFloatView.getOnlineRunnable(playerView), 10000L);
        }
    }
}
