/*
 * Routes WiFi list results to the add-nearby-WiFi screen. A successful result is passed on to show
 * the list, an error shows the error state, and any other state leaves the screen unchanged.
 */
package app.wifi.remind;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.AddNearWiFiActivity;
import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;

public class NearWiFiListObserver implements Observer<Resource2<WiFiListBeanResponse>> {
    public final AddNearWiFiActivity activity;

    public NearWiFiListObserver(AddNearWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<WiFiListBeanResponse> data) {
        if (data.isSuccess()) {
            AddNearWiFiActivity.showWiFiList(activity, data);
        } else if (data.isError()) {
            AddNearWiFiActivity.showWiFiListError(activity);
        }
    }
}
