/*
 * Answers the page's screen-state query by calling back under the same name. It sends
 * {"stateFlag":1} when the title bar reports full screen enabled and {"stateFlag":0} otherwise.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏幕状态查询
 */
@TargetNames(name = "CLIENT_SCREEN_STATE")
@NBSInstrumented
public class ScreenStateAction extends BaseHandler {

    public ScreenStateAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Without a title bar the reply is an empty object, so the page receives no stateFlag
            // at all.
            if (titleBar != null) {
                jsonObject.put("stateFlag", titleBar.isFullScreenEnabled() ? 1 : 0);
            }
            triggerJs(getName(), NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
