/*
 * Answers the page's status query with the current cast mode from RequestSender, sent as a JSON
 * object with a "status" field through triggerJs; the incoming payload is not read.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.course.attach.RequestSender;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 查询当前投屏状态
 *
 */
@TargetNames(name = "CLIENT_SCREEN_CAST_STATUS")
@NBSInstrumented
public class ScreenCastStatusHandler extends BaseHandler {

    public ScreenCastStatusHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        reportScreenCastStatus(json);
    }

    private void reportScreenCastStatus(String json) {
        try {
            // Any exception while reading the mode or building the reply is printed, and the page
            // gets no answer.
            int status = RequestSender.getInstance().getMode();
            JSONObject obj = new JSONObject();
            obj.put("status", status);
            triggerJs(name, NBSJSONObjectInstrumentation.toString(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
