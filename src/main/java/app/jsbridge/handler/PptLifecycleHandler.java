/*
 * Stores the PPT floating-window settings sent by the web page and acts on them when the handler
 * is destroyed. execute parses enabled, saveController and url into public fields, and each call
 * overwrites them. It hides any current floating window at once when saveController is 1. destory
 * then gives the stored values to OverlayPermissionTask through TaskRunner.runSafely.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import core.util.TaskRunner;
import app.readsubject.TargetNames;
import app.floatwindow.PptFloatManager;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Description: 监听ppt的生命周期
 */
@TargetNames(name = "CLIENT_WEB_PPTLIFECYCLE")
@NBSInstrumented
public class PptLifecycleHandler extends BaseHandler {

    public int enabled;// enabled：是否允许开始PPT悬浮窗播放。0 不允许 1 允许
    public int saveController;
    public String url;

    public PptLifecycleHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void parseConfig(String param) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(param);
            // optInt gives 0 for a missing key, so an absent enabled means the window is not shown
            // on destroy.
            enabled = json.optInt("enabled");
            saveController = json.optInt("saveController");
            url = json.optString("url");
            if (saveController == 1) {
                PptFloatManager.getInstance()
                        .hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        TaskRunner.runSafely(new OverlayPermissionTask(this));
    }

    @Override
    public void execute(String param) {
        if (StringUtils3.isBlank(param)) {
            return;
        }
        parseConfig(param);
    }
}
