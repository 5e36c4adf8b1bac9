/*
 * Observer that, on a successful response, parses the body as a JSON object and stores "live"
 * followed by its integer liveId as the replay's live identifier. Non-success states change
 * nothing.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;
import com.elnoren.mobile.live.LiveReplay;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ReplayLiveIdObserver implements Observer<Resource2<String>> {

    public final LiveReplay replay;

    public ReplayLiveIdObserver(final LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            JSONObject liveObject;
            try {
                liveObject = NBSJSONObjectInstrumentation.init(resource.data);
                // For example, {"liveId": 42} gives "live42". A missing or non-numeric liveId
                // throws JSONException, which is logged and leaves the identifier as it was.
                final int liveId = liveObject.getInt("liveId");
                LiveReplay.setLiveIdentifier(replay, "live" + liveId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
