/*
 * Handles the reply to an address lookup started for the address held here. On success it parses
 * the JSON, writes the coordinates into the activity's GPS text and saves the address; otherwise
 * it shows a toast. The activity and address are fixed at construction, so each lookup needs its
 * own instance.
 */
package app.garvotor.listeners;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GpsActivity;

/**
 * @描述： 查看地址信息
 */
public class GpsLookupCallback implements Callback.CommonCallback<String> {
    public final GpsActivity activity;
    public final String address;

    public GpsLookupCallback(GpsActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onSuccess(String s) {
        if (s != null) {
            JSONObject obj = JSON.parseObject(s);
            // A status of 0 is the success case, and any other status shows the reply's msg field
            // to the user.
            if (obj.getInteger("status") == 0) {
                double lat = obj.getJSONObject("result").getJSONObject("location").getDouble("lat");
                double lng = obj.getJSONObject("result").getJSONObject("location").getDouble("lng");
                // Coordinates are written longitude first and joined by a hyphen, e.g. lng 116.4
                // and lat 39.9 give "116.4-39.9".
                GpsActivity.setGpsText(activity, lng + "-" + lat);
                // The address saved is the one given at construction, not one read from the reply.
                GpsActivity.saveGpsAddress(activity, address);
            } else {
                Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "获取定位信息错误！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "获取定位信息错误！", Toast.LENGTH_SHORT).show();
    }
}
