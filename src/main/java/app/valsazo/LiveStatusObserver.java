/*
 * Observer that reads the "livestatus" field from a successful JSON response and reports it with
 * the current live stream's name. When the field is empty or the request fails, it reports the
 * fixed code 3856.
 */
package app.valsazo;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.StringUtils;
import app.cover.net.resource.Resource;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LiveStatusObserver implements Observer<Resource<String>> {
    public final ValsaZoPlayActivity activity;

    public LiveStatusObserver(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<String> resource) {
        if (resource.isSuccess()) {
            try {
                // resource.data is parsed through the instrumented JSONObject factory. If the JSON
                // is malformed, the stack trace is printed and no status is reported.
                JSONObject object = NBSJSONObjectInstrumentation.init(resource.data);
                String liveStatus = object.optString("livestatus");
                // optString returns an empty string when the key is missing. {"livestatus":"1"}
                // reports 1, while {} reports 3856.
                if (!StringUtils.isEmpty(liveStatus)) {
                    activity.updatePlayerReportStatus(activity.currentLive.getStreamName(), Integer.parseInt(liveStatus));
                } else {
                    activity.updatePlayerReportStatus(activity.currentLive.getStreamName(), 3856);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resource.isError()) {
            // An error result reports the same fallback code as a missing livestatus field.
            activity.updatePlayerReportStatus(activity.currentLive.getStreamName(), 3856);
        }
    }
}
