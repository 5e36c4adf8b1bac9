package app.garvotor.listeners;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;

import app.ui.listener.ResultCallback;

/**
 * Result callback that drives the red badge on the main screen. The badge is shown with the number
 * of entries in the response's "data" array. It is hidden when the response is null or the array
 * is missing or empty. Errors are ignored and leave the badge as it was.
 */
public class RedBubbleCallback implements ResultCallback<JSONObject> {

    public final GarvoTorActivity activity;

    public RedBubbleCallback(GarvoTorActivity garvoTorActivity) {
        this.activity = garvoTorActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response != null) {
            JSONArray data = response.getJSONArray("data");
            if (data != null && data.size() > 0) {
                activity.findViewById(R.id.red_buble).setVisibility(View.VISIBLE);
                TextView textView = activity.findViewById(R.id.red_buble_tv);
                // The count is turned into a String, so setText shows the number; setText(int)
                // would treat it as a resource id. Three entries show "3".
                textView.setText("" + data.size());
            } else {
                activity.findViewById(R.id.red_buble).setVisibility(View.GONE);
            }
        }
        else {
            // A null response hides the badge just like an empty list does.
            activity.findViewById(R.id.red_buble).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message) {

    }
}
