/*
 * Reacts to a WiFi request result for the add-nearby-WiFi screen. A success hands the whole
 * response to the activity's handler, an error only hides the progress view, and any other state
 * is ignored.
 */
package app.wifi.remind;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.AddNearWiFiActivity;
import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;

public class NearWiFiBaseObserver implements Observer<Resource2<WiFiBaseResponse>> {
    public final AddNearWiFiActivity activity;

    public NearWiFiBaseObserver(AddNearWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<WiFiBaseResponse> response) {
        if (response.isSuccess()) {
            AddNearWiFiActivity.handleWiFiResponse(activity, response);
        } else if (response.isError()) {
            AddNearWiFiActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
