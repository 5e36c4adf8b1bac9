/*
 * Observer that turns a live-status response into a push event for the streamer's stream name. On
 * success the "livestatus" field is parsed as an integer and dispatched. An empty or missing
 * field, or an error state, dispatches the fixed code 3856 instead.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;
import com.elnoren.mobile.live.LiveStreamer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class StreamStatusObserver implements Observer<Resource2<String>> {

    public final LiveStreamer streamer;

    public StreamStatusObserver(final LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            JSONObject liveObject;
            try {
                liveObject = NBSJSONObjectInstrumentation.init(resource.data);
                // optString returns an empty string for a missing key, so a missing field goes to
                // the 3856 branch instead of throwing.
                final String liveStatus = liveObject.optString("livestatus");
                if (!StringUtils3.isEmpty(liveStatus)) {
                    // parseInt throws NumberFormatException for a non-numeric value such as "abc".
                    // That is not a JSONException, so the catch below does not handle it.
                    LiveStreamer.dispatchPushEventFor(streamer, LiveStreamer.getLiveParams(streamer).getStreamName(), Integer.parseInt(liveStatus));
                } else {
                    LiveStreamer.dispatchPushEventFor(streamer, LiveStreamer.getLiveParams(streamer).getStreamName(), 3856);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resource.isError()) {
            LiveStreamer.dispatchPushEventFor(streamer, LiveStreamer.getLiveParams(streamer).getStreamName(), 3856);
        }
    }
}
