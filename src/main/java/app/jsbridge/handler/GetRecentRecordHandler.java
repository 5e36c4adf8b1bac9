/*
 * Bridge handler that reads an optional numCount from the page's JSON and asks RecentManager to
 * fetch that many recent records. The result goes to a MapResultTask bound to this handler.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.readsubject.TargetNames;
import app.recent.sync.RecentManager;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供【我的资料：最近记录】的列表以数组的形式传给页面调用者。
 */
@TargetNames(name = "CLIENT_GET_RECENT_RECORD")
public class GetRecentRecordHandler extends BaseHandler {

    public GetRecentRecordHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        // The count defaults to 15, and empty or unparseable input keeps 15; {"numCount":5} asks
        // for 5 records.
        int numCount = 15;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                numCount = obj.optInt("numCount", numCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MapResultTask task = new MapResultTask(this);
        RecentManager.getInstance().fetchRecent(activity, numCount, task);
    }
}
