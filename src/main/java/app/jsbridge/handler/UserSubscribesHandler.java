/*
 * Opens a user's subscription shelf. It reads uid and realName from the userInfo object in the
 * page's JSON and starts a container activity that hosts ShelfTabFragment, passing that uid and
 * name.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.resource.folder.ShelfTabFragment;

/**
 * 查看用户的订阅。
 */
@TargetNames(name = "CLIENT_USER_SUBSCRIBES")
@NBSInstrumented
public class UserSubscribesHandler extends BaseHandler {

    public UserSubscribesHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openUserProfile(String uid, String name) {
        Intent intent = new Intent(activity, ContainerFragmentActivity.class);
        // The fragment class is passed by name under "class", and its values go under "data" as a
        // bundle.
        intent.putExtra("class", ShelfTabFragment.class.getName());

        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void execute(final String json) {
        if (StringUtils3.isEmpty(json)) return;

        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            // Without userInfo this is null, and the next line throws; the catch only logs it, so
            // nothing opens.
            JSONObject userInfo = object.optJSONObject("userInfo");
            // optString yields an empty string for a missing uid or realName, so the profile still
            // opens with empty values.
            String uid = userInfo.optString("uid");
            String name = userInfo.optString("realName");
            openUserProfile(uid, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
