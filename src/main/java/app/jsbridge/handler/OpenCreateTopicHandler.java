/*
 * Turns a JSON bridge call into a launch of CreateTopicActivity. The group comes from groupInfo
 * via Gson, an optional folder id comes from folderId, and source defaults to 0. All of these go
 * into one Bundle under the args extra. Any parse or conversion failure is printed and no activity
 * starts.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

import ui.popup.GsonHelper;

@TargetNames(name = "CLIENT_OPEN_CREATE_TOPIC")
public class OpenCreateTopicHandler extends BaseHandler {
    public static final int TOPIC_SOURCE_TYPE = 1;

    public OpenCreateTopicHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        try {
            // Blank params stop here before JSON parsing begins.
            if (StringUtils3.isBlank(params)) {
                return;
            }
            JSONObject json = new JSONObject(params);
            String folderId = json.optString("folderId");
            JSONObject groupObj = json.optJSONObject("groupInfo");
            int source = json.optInt("source", 0);
            // A missing groupInfo makes groupObj null. toString then throws, the catch below takes
            // it, and nothing opens.
            Group group = GsonHelper.getGson().fromJson(groupObj.toString(), Group.class);
            Intent intent = new Intent(activity, CreateTopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("groupInfo", group);
            if (!StringUtils3.isBlank(folderId)) {
                TopicFolder topicFolder = new TopicFolder();
                // A non-numeric folderId such as "abc" throws NumberFormatException, which is also
                // caught, so the topic screen never starts.
                topicFolder.setId(Integer.valueOf(folderId));
                bundle.putParcelable("folder", topicFolder);
            }
            bundle.putInt("source", source);
            intent.putExtra("args", bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
