/*
 * Observes a live-status request for a floating player and reports the result to
 * LivePlayerFloatView.onStreamEvent with that player's stream name. A successful reply is read as
 * a JSON object whose "livestatus" string becomes the status code; a missing or empty value, or a
 * failed request, reports 3856 instead. Other resource states report nothing.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;

import com.elnoren.mobile.live.LivePlayerFloatView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

@NBSInstrumented
public class FloatViewStatusObserver implements Observer<Resource2<String>> {
    public final LivePlayerFloatView playerView;

    public FloatViewStatusObserver(LivePlayerFloatView view) {
        playerView = view;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            try {
                // optString returns an empty string for a missing key, which takes the 3856
                // branch; a body that is not a JSON object throws JSONException, and no event is
                // sent.
                String state = NBSJSONObjectInstrumentation.init(resource.data).optString("livestatus");
                if (!StringUtils3.isEmpty(state)) {
                    LivePlayerFloatView.onStreamEvent(playerView, LivePlayerFloatView.getLiveParams(playerView).getStreamName(), Integer.parseInt(state));
                } else {
                    LivePlayerFloatView.onStreamEvent(playerView, LivePlayerFloatView.getLiveParams(playerView).getStreamName(), 3856);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resource.isError()) {
            LivePlayerFloatView.onStreamEvent(playerView, LivePlayerFloatView.getLiveParams(playerView).getStreamName(), 3856);
        }
    }
}
