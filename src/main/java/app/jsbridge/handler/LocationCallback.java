/*
 * Turns location results into JSON for the page. Success gives result 1 with latitude and
 * longitude; failure or a null location gives result 0 with an error message. Each result is
 * posted to the owning LocationHandler's main handler.
 */
package app.jsbridge.handler;

import b.f.q.ba.util.LocationUtil;

import com.baidu.location.BDLocation;

import org.json.JSONObject;

public class LocationCallback implements LocationUtil.LocationCallback {
    public final LocationUtil callback;
    public final LocationHandler owner;

    public LocationCallback(LocationHandler owner, LocationUtil callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLocationFailed(BDLocation bdLocation) {
        try {
            JSONObject result = new JSONObject();
            result.put("result", 0);
            result.put("errMsg", "无法获取到位置信息");
            // The failure result goes through ResultPostRunnable, while a received location goes
            // through JsCallbackRunnable.
            LocationHandler.getMainHandler(owner).post(new ResultPostRunnable(this, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping runs even when building the failure result threw. onLocationReceived does not
        // stop location itself.
        callback.stopLocation();
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        try {
            double latitude = 0.00;
            double longitude = 0.00;
            JSONObject result = new JSONObject();
            // A null location is reported exactly like a failure.
            if (bdLocation != null) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                result.put("result", 1);
                result.put("latitude", latitude);
                result.put("longitude", longitude);
            } else {
                result.put("result", 0);
                result.put("errMsg", "无法获取到位置信息");
            }
            LocationHandler.getMainHandler(owner).post(new JsCallbackRunnable(this, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldStop() {
        return true;
    }

}
