/*
 * Handles the page's float-ball request: execute parses showBall and ballType into fields and
 * hides the shared web float window. When the handler is destroyed, a ShowOverlayPermissionTask
 * built from this handler runs through TaskRunner.runSafely. The static getters let code outside
 * this class, such as that task, read the stored fields.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtil;
import core.util.TaskRunner;
import app.floatwindow.WebFloatManager;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_SHOW_FLOAT_BALL")
@NBSInstrumented
public class FloatBallHandler
        extends BaseHandler {
    /**
     * Both fields stay 0 until a request with valid JSON arrives, and optInt also reads a missing
     * key as 0.
     */
    public int showBall;
    public int ballType;

    public FloatBallHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void applyFloatBall(String json) {
        try {
            // Blank input keeps the previous values and leaves the float window as it is; parse
            // errors are logged with the same effect.
            if (StringUtil.isBlank(json)) {
                return;
            }
            JSONObject params = NBSJSONObjectInstrumentation.init(json);
            this.showBall = params.optInt("showBall");
            this.ballType = params.optInt("ballType");
            WebFloatManager.getInstance().hide();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void destory() {
        TaskRunner.runSafely(new ShowOverlayPermissionTask(this));
    }

    public static int getShowBall(FloatBallHandler handler) {
        return handler.showBall;
    }

    public static int getBallType(FloatBallHandler handler) {
        return handler.ballType;
    }

    @Override
    public void execute(String json) {
        this.applyFloatBall(json);
    }

}
