/*
 * Opens SubjectActivity for a topic named by the page. The JSON params supply specialTitle and
 * specialId, which are passed on as the "title" and "id" extras. Nothing is sent back to the page.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.resource.SubjectActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 专题编辑
 */
@TargetNames(name = "CLIENT_SPECIAL_EDIT")
@NBSInstrumented
public class SpecialEditAction extends BaseHandler {

    public SpecialEditAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        // Empty params end the call before parsing.
        if (StringUtils3.isEmpty(params)) return;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
            // Missing keys arrive as empty strings and are passed on unchanged.
            String specialTitle = jsonObject.optString("specialTitle");
            String specialId = jsonObject.optString("specialId");
            Intent intent = new Intent(activity, SubjectActivity.class);
            intent.putExtra("title", specialTitle);
            intent.putExtra("id", specialId);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including malformed JSON, is printed and the call ends without opening
            // anything.
            e.printStackTrace();
        }
    }
}
