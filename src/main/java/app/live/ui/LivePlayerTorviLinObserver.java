/*
 * Observes a string resource holding a list response, parses it into TorviLin items and shows the
 * total count on the player's operation layout.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;

import com.elnoren.mobile.live.LivePlayer;
import com.elnoren.mobile.torvilin.TorviLin;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

public class LivePlayerTorviLinObserver implements Observer<Resource2<String>> {
    public final LivePlayer player;

    public LivePlayerTorviLinObserver(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> res) {
        // The res parameter is dereferenced directly.
        if (res.isSuccess()) {
            if (!StringUtils3.isEmpty(res.data)) {
                Result result = new Result();
                result.setRawData(res.data);
                DataParser.parseList(player.getContext(), result, TorviLin.class);
                // Only status 1 updates the count and clears the reward-requested flag; any other
                // status, or empty data, leaves both unchanged.
                if (result.getStatus() == 1) {
                    ListData<TorviLin> data = (ListData<TorviLin>) result.getData();
                    // Example: an all-count of 12 shows as "12人".
                    LivePlayer.getOperationLayout(player).setTorviLinCount(data.getAllCount() + "人");
                    LivePlayer.setRewardRequested(player, false);
                }
            }
        } else if (res.isError()) {
            LivePlayer.setRewardRequested(player, false);
        }
    }
}
