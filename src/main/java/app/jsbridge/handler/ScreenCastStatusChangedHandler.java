/*
 * Relays screen-cast status to the page. execute extracts the "message" string and passes it to
 * RequestSender.refreshAndLoad with a ScreenCastStatusCallback built on this handler.
 * onScreenCastResult takes a loaded Resource2, reads its data as a ScreenCastStatusResponseResult,
 * and replies to the page with a JSON object holding that status.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.course.attach.RequestSender;
import app.readsubject.TargetNames;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.ScreenCastStatusResponseResult;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投屏状态变化Handler
 *
 */
@TargetNames(name = "CLIENT_SCREEN_CAST_STATUS_CHANGED")
@NBSInstrumented
public class ScreenCastStatusChangedHandler extends BaseHandler {

    public ScreenCastStatusChangedHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) return;
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            // A missing "message" becomes an empty string and is still sent.
            queryScreenCast(obj.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void queryScreenCast(String json) {
        RequestSender.getInstance().refreshAndLoad(activity, json, new ScreenCastStatusCallback(this));
    }

    public void onScreenCastResult(Resource2 resource2) {
        if (resource2 == null) return;
        try {
            // If data is some other type, the cast throws; the catch prints the exception and no
            // reply is sent.
            ScreenCastStatusResponseResult screenCastStatus = (ScreenCastStatusResponseResult) resource2.data;
            JSONObject obj = new JSONObject();
            // Example: a result whose getData returns 1 produces the reply {"status":1}.
            obj.put("status", screenCastStatus.getData());
            replyToPage(NBSJSONObjectInstrumentation.toString(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
