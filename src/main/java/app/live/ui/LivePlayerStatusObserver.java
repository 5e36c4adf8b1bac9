/*
 * Reads a live status from a response and passes it to the player together with the stream name
 * from the player's params. On success the body is parsed as JSON. An error, or an empty or
 * missing livestatus, passes the fixed code 3856 instead.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;

import com.elnoren.mobile.live.LivePlayer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LivePlayerStatusObserver implements Observer<Resource2<String>> {
    public final LivePlayer player;

    public LivePlayerStatusObserver(LivePlayer livePlayer) {
        player = livePlayer;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(resource.data);
                // optString returns an empty string when the key is absent, so a missing field
                // reaches the fallback branch rather than the exception handler.
                String status = json.optString("livestatus");
                if (!StringUtils3.isEmpty(status)) {
                    // The status text must be an integer string such as "2"; Integer.parseInt
                    // turns it into the code passed to the player.
                    LivePlayer.callHandleLiveStatus(
                            player, LivePlayer.getLiveParams(player).getStreamName(), Integer.parseInt(status));
                } else {
                    LivePlayer.callHandleLiveStatus(
                            player, LivePlayer.getLiveParams(player).getStreamName(), 3856);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resource.isError()) {
            LivePlayer.callHandleLiveStatus(
                    player, LivePlayer.getLiveParams(player).getStreamName(), 3856);
        }
    }
}
