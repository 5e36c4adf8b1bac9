/*
 * Turns a status response into a failure callback on the share activity; a success whose JSON
 * status is 1 leaves the share running.
 */
package app.screenshare;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.resource.Resource2;

public class StatusObserver implements Observer<Resource2<String>> {
    public final ShareScreenActivity activity;

    public StatusObserver(ShareScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            String data = resource.data;
            if (TextUtils.isEmpty(data)) {
                activity.onShareFailed();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing status reads as 0 through optInt, so it counts as failure like any
                    // value other than 1.
                    if (jsonObject.optInt("status") != 1) {
                        activity.onShareFailed();
                    }
                } catch (JSONException e) {
                    // A body that fails to parse is only logged, so onShareFailed is not called in
                    // that case.
                    e.printStackTrace();
                }
            }
        } else if (resource.isError()) {
            activity.onShareFailed();
        }
    }
}
