/*
 * Post-processes a result while it is still on the background side of the load. For loader id 769
 * it reads the raw response as JSON. When a non-empty description is present, the result gets
 * status 1 and that description replaces its data.
 */
package app.live.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.elnoren.mobile.live.RequestLiveParamsActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class RequestLiveParamsLoadListener implements DataLoader.OnCompleteListener {
    public final RequestLiveParamsActivity activity;

    public RequestLiveParamsLoadListener(RequestLiveParamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // Results from every other loader id pass through unchanged.
        if (loaderId == 769) {
            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(result.getRawData());
                String msg = obj.optString("description");
                // optString gives an empty string for a missing key, so a response without a
                // description leaves status and data as they were.
                if (!StringUtils3.isEmpty(msg)) {
                    result.setStatus(1);
                    result.setData(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
