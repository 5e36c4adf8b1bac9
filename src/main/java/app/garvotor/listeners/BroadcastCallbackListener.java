/*
 * Receives the outcome of broadcasting a note item from the option menu, and on success shows a
 * short confirmation toast on the owner's activity.
 */
package app.garvotor.listeners;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import app.ui.listener.ResultCallback;

public class BroadcastCallbackListener implements ResultCallback<JSONObject> {
    public final RecorderMenuItemListener2 owner;

    public BroadcastCallbackListener(RecorderMenuItemListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Toast.makeText(owner.activity, "广播成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {

    }
}
