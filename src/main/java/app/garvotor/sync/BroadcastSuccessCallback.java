/*
 * Handles the reply to a broadcast request from the grid source screen. On success it shows a
 * short confirmation toast and then closes the activity, whatever the response holds. On error it
 * does nothing, so the screen stays open with no message.
 */
package app.garvotor.sync;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.syncClass.GridSourceActivity;

import app.ui.listener.ResultCallback;

public class BroadcastSuccessCallback implements ResultCallback<JSONObject>{

    private final GridSourceActivity gridActivity;

    public BroadcastSuccessCallback(GridSourceActivity gridActivity) {
        this.gridActivity = gridActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Toast.makeText(gridActivity,"广播成功！", Toast.LENGTH_SHORT).show();
        gridActivity.finish();
    }

    @Override
    public void onError(String error) {

    }
}
