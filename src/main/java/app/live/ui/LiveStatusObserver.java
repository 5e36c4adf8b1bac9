/*
 * Observes the result of a live status request and reports a status code for the floating
 * streamer's stream. On success the JSON body's livestatus field is parsed as an integer and
 * forwarded; an empty field or an error response forwards 3856 instead. A malformed body is only
 * printed, and a response that is neither success nor error produces no call.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStreamerFloatView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;

@NBSInstrumented
public class LiveStatusObserver implements Observer<Resource2<String>> {
    private final LiveStreamerFloatView streamerView;

    public LiveStatusObserver(LiveStreamerFloatView streamerView) {
        this.streamerView = streamerView;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> response) {
        if (response.isSuccess()) {
            try {
                // optString returns an empty string for a missing key, so an absent and an empty
                // livestatus take the same branch.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.data);
                String isLive = jsonObject.optString("livestatus");
                if (!StringUtils3.isEmpty(isLive)) {
                    LiveParams liveParams = LiveStreamerFloatView.getLiveParams(streamerView);
                    // A non-numeric livestatus makes parseInt throw NumberFormatException, which
                    // is not a JSONException and so is not caught below.
                    LiveStreamerFloatView.invokeOnStreamEvent(streamerView, liveParams.getStreamName(), Integer.parseInt(isLive));
                } else {
                    LiveParams liveParams = LiveStreamerFloatView.getLiveParams(streamerView);
                    LiveStreamerFloatView.invokeOnStreamEvent(streamerView, liveParams.getStreamName(), 3856);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (response.isError()) {
            LiveParams liveParams = LiveStreamerFloatView.getLiveParams(streamerView);
            LiveStreamerFloatView.invokeOnStreamEvent(streamerView, liveParams.getStreamName(), 3856);
        }
    }
}
