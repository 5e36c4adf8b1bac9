/*
 * Handles CLIENT_CLASS_GROUP_TASK. It reads key and needLoad from the page's JSON and opens
 * MissionEditorFragment as a swipe-back fragment, with both values in the intent's extras. Empty
 * data opens nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.attachment.picker.MissionEditorFragment;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.search.FragmentLauncher;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_CLASS_GROUP_TASK")
@NBSInstrumented
public class OpenClassGroupHandler extends BaseHandler {

    public OpenClassGroupHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String data) {
        if (StringUtils3.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            String key = jsonObject.optString("key");
            // When the page omits key or needLoad, optString and optInt give "" and 0, and the
            // screen still opens with those defaults.
            int needload = jsonObject.optInt("needLoad");
            Activity activity = getActivity();
            Intent intent = new Intent(activity, MissionEditorFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("key",key);
            bundle.putInt("needLoad",needload);
            intent.putExtras(bundle);
            FragmentLauncher.startSwipeBackFragment(getActivity(),intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
