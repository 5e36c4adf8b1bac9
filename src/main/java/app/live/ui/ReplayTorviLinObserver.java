/*
 * Observer that parses a successful response as a list of TorviLin items. It sets the replay's
 * reward text to the total count followed by 人 and clears the TorviLin loading flag. On an error
 * state it only clears the flag.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;
import com.elnoren.mobile.live.LiveReplay;
import com.elnoren.mobile.torvilin.TorviLin;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

public class ReplayTorviLinObserver implements Observer<Resource2<String>> {

    public final LiveReplay replay;

    public ReplayTorviLinObserver(final LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            if (!StringUtils3.isEmpty(resource.data)) {
                final Result result = new Result<>();
                result.setRawData(resource.data);
                DataParser.parseList(replay.getContext(), result, TorviLin.class);
                // Only a status of 1 updates the text and clears loading. An empty body or any
                // other status leaves the flag unchanged.
                if (result.getStatus() == 1) {
                    final ListData data = (ListData) result.getData();
                    // For example, an allCount of 12 shows "12人".
                    LiveReplay.getOperationLayout(replay).setRewardText(data.getAllCount() + "人");
                    LiveReplay.setTorviLinLoading(replay, false);
                }
            }
        } else if (resource.isError()) {
            LiveReplay.setTorviLinLoading(replay, false);
        }
    }
}
