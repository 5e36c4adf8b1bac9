/*
 * Reacts to a request result on the offline screen. On success it stores the timestamp field from
 * the returned JSON. On success or error it hides the loading view, loads the courses and ends the
 * refreshing state.
 */
package app.valsazo;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.net.resource.Resource2;

import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatusObserver2 implements Observer<Resource2<String>> {
    private final RkOffLineDownloadActivity activity;

    public DownloadStatusObserver2(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> result) {
        // A result that is neither success nor error matches neither branch, so the loading view
        // and refresh state stay as they are.
        if (result.isSuccess()) {
            RkOffLineDownloadActivity.hideRequestLoading(activity);
            String json = result.data;
            // An empty or null body skips parsing but still goes on to load the courses.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(json);
                    // optString returns an empty string when the key is absent, so a missing
                    // timestamp stores "" rather than null.
                    RkOffLineDownloadActivity.setTimestamp(activity, object.optString("timestamp"));
                } catch (JSONException e) {
                    // A malformed body is only logged, and execution continues to loadCourses
                    // below.
                    e.printStackTrace();
                }
            }
            RkOffLineDownloadActivity.loadCourses(activity);
            RkOffLineDownloadActivity.setRefreshing(activity, false);
        } else if (result.isError()) {
            // The error path skips the timestamp, leaving whatever value was stored earlier.
            RkOffLineDownloadActivity.hideRequestLoading(activity);
            RkOffLineDownloadActivity.loadCourses(activity);
            RkOffLineDownloadActivity.setRefreshing(activity, false);
        }
    }
}
