/*
 * Stores the floating-button settings the page sends and refreshes the float manager. The image
 * URL, target URL and enable flag are saved, the current button is hidden, and the manager is also
 * released when the flag is false.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.ReadSubjectFloatManager;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description：
 * 设置专题悬浮按钮配置
 * <p>
 */
@TargetNames(name = "CLIENT_OPEN_FLOAT")
public class OpenFloatExecutor extends BaseHandler {

    public OpenFloatExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String data){
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(data);
            String specialImageUrl = obj.optString("specialImageUrl");
            String specialUrl = obj.optString("specialUrl");
            // The key is spelled "folatValue" and must match the page's JSON; a missing key means
            // false.
            boolean folatValue = obj.optBoolean("folatValue",false);
            ReadSubjectFloatManager.saveConfig(activity,specialImageUrl,specialUrl,folatValue);
            // Hidden on every call, even when the flag is true; release follows only for false, so
            // folatValue false saves, hides and releases.
            ReadSubjectFloatManager.getInstance().hide();
            if (!folatValue){
                ReadSubjectFloatManager.getInstance().release();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty, so tearing down this handler leaves the float manager as it is.
     */
    @Override
    public void destory() {
    }
}
