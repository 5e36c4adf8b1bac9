/*
 * Lets the page open the topic editor. execute checks that the user name is complete, builds a
 * Group from the page's GroupId and Groupbbsid, and starts TopicEditorActivity for a result
 * through the viewer fragment. When the editor returns OK with a NewTopicJson string in its "args"
 * bundle, onActivityResult passes it to the page as {"jsonResult": ...} under this handler's name.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.account.verify.UserNameGuard;
import app.common.util.StringUtils3;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.TopicEditorActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.readsubject.TargetNames;

import org.json.JSONObject;

/**
 * 写新话题
 */
@TargetNames(name = "CLIENT_WRITE_TOPIC")
@NBSInstrumented
public class WriteTopicAction extends BaseHandler {
    public static final int REQUEST_WRITE_TOPIC = 0xFF89;

    public WriteTopicAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) return;
        try {
            // Stops silently, before parsing, when the user name check fails.
            if (!UserNameGuard.checkUserNameComplete(activity, false)) return;
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);

            int inputType = jsonObject.optInt("inputType");
            // Keys are case-sensitive, as GroupId and Groupbbsid; missing ones become empty
            // strings, and a missing inputType becomes 0.
            String groupId = jsonObject.optString("GroupId");
            String categoryId = jsonObject.optString("Groupbbsid");
            String flagInfo = jsonObject.optString("flagInfo");

            Group group = new Group();
            group.setId(groupId);
            group.setBbsid(categoryId);

            Intent intent = new Intent(activity, TopicEditorActivity.class);
            Bundle bundle = new Bundle();
            // from is fixed at 1 for this entry point.
            bundle.putInt("from", 1);
            bundle.putInt("inputType", inputType);
            bundle.putParcelable("group", group);
            bundle.putString("flagInfo", flagInfo);
            intent.putExtra("args", bundle);
            // Started through the viewer fragment with REQUEST_WRITE_TOPIC so the editor's result
            // can be matched in onActivityResult.
            getViewerFragment().startActivityForResult(intent, REQUEST_WRITE_TOPIC);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled editor or missing data sends nothing to the
        // page.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_WRITE_TOPIC && data != null) {
            Bundle bundle = data.getBundleExtra("args");
            if (bundle != null) {
                String newTopicJson = bundle.getString("NewTopicJson");
                if (!StringUtils3.isEmpty(newTopicJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // The topic JSON is stored as a string value, so the page receives it
                        // quoted inside jsonResult and has to parse it again.
                        jsonObject.put("jsonResult", newTopicJson);
                        webClient.callJs(getName(), NBSJSONObjectInstrumentation.toString(jsonObject));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
