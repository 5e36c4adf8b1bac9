/*
 * Locks or unlocks navigation on the inherited titleBar according to the forbiddenFlag in the
 * page's JSON.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置是否禁止侧滑退出，forbiddenFlag 为 1 时禁止
 */
@TargetNames(name = "CLIENT_SWIPE_EXIT")
public class SwipeExitExecutor extends BaseHandler {

    public SwipeExitExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public void applyForbiddenFlag(String data) {
        if (StringUtils3.isEmpty(data)) {
            return;
        }
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(data);
            // Only 1 locks; any other value, including a missing flag, unlocks, so
            // {"forbiddenFlag":2} unlocks. A null titleBar makes the call a no-op, and malformed
            // JSON is printed with no change.
            int forbidden = obj.optInt("forbiddenFlag", 0);
            if (forbidden == 1) {
                if (titleBar != null) {
                    titleBar.setNavigationLocked(true);
                }
            } else if (titleBar != null) {
                titleBar.setNavigationLocked(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String data) {
        applyForbiddenFlag(data);
    }
}
