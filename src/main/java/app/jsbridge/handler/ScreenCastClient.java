/*
 * Applies a screen-cast setting from the page: the "enabled" number goes to the inherited
 * viewerParams, and the raw parameter goes to the inherited titleBar; either step is skipped when
 * its target is null.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_SCREEN_CAST_CONTROL")
@NBSInstrumented
public class ScreenCastClient extends BaseHandler {

    public ScreenCastClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void applyScreenCast(String parameter) {
        try {
            JSONObject object = new JSONObject(parameter);
            // A missing "enabled" key reads as 0; invalid JSON is caught below and changes neither
            // target.
            int status = object.optInt("enabled");
            if (viewerParams != null) {
                viewerParams.setScreenCastControl(status);
            }
            if (titleBar != null) {
                titleBar.onScreenCastConfig(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String parameter) {
        applyScreenCast(parameter);
    }
}
