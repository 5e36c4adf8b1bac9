/*
 * Opens a group's topic list in response to a page request. The JSON may carry a GroupInfo string,
 * a group id or a board id. GroupInfo takes priority and is handed to the topic list as is, along
 * with resource details from the viewer params when those are present. Otherwise the ids are used
 * to build the intent.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.ui.TopicListActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.group.listener.GroupNavigator;
import app.group.reply.ResourceCodes;
import app.readsubject.TargetNames;

/**
 * 打开群组
 */
@TargetNames(name = "CLIENT_OPEN_GROUP")
@NBSInstrumented
public class OpenGroupHandler extends BaseHandler {

    public OpenGroupHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) return;
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            String groupId = object.optString("GroupId");
            String bbsId = object.optString("Groupbbsid");
            String roleIdInfoStr = object.optString("GroupInfo");
            String type = null;
            // GroupInfo is itself a JSON string, and its type field selects the resource type
            // further down.
            if (!StringUtils3.isEmpty(roleIdInfoStr)) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(roleIdInfoStr);
                type = jsonObject.optString("type");
            }

            object.optInt("ctype", 1);
            Activity activity = getActivity();
            /* to topic list activity */
            Intent intent = new Intent(activity, TopicListActivity.class);
            Bundle bundle = new Bundle();
            // With GroupInfo present, the bundle always carries it under groupInfo4Res together
            // with a from value of 5.
            if (!StringUtils3.isBlank(roleIdInfoStr)) {
                bundle.putString("groupInfo4Res", roleIdInfoStr);
                bundle.putInt("from", 5);
                // Without viewer params, only the group info and the from value reach the topic
                // list.
                if (viewerParams != null) {
                    String url = viewerParams.getUrl();
                    int showClientToolbar = viewerParams.getUseClientTool();
                    String title = viewerParams.getTitle();
                    JSONObject paramsJson = new JSONObject();
                    paramsJson.put("url", url);
                    paramsJson.put("showClientToolbar", showClientToolbar);
                    paramsJson.put("title", title);
                    // CODE_3000 maps to resourceType 3 and CODE_3001 to 4; any other type leaves
                    // resourceType unset.
                    if (ResourceCodes.CODE_3000.equals(type)) {
                        bundle.putInt("resourceType", 3);
                    } else if (ResourceCodes.CODE_3001.equals(type)) {
                        bundle.putInt("resourceType", 4);
                    }
                    // The current page's url, toolbar flag and title travel as one JSON string
                    // under resourceEntry, and hideRight is set with them.
                    bundle.putString("resourceEntry",
                            NBSJSONObjectInstrumentation.toString(paramsJson));
                    bundle.putBoolean("hideRight", true);
                }
                intent.putExtras(bundle);
            } else if (!StringUtils3.isBlank(groupId) || !StringUtils3.isBlank(bbsId)) {
                // With no GroupInfo but a non-blank id, the intent is replaced by one built from
                // the ids. With all three blank, the plain topic list intent without extras is
                // started.
                intent = GroupNavigator.createTopicListIntentById(getActivity(), groupId,
                        bbsId, null);
            }

            getActivity().startActivity(intent);
        } catch (Exception e) {
            // Parse errors and launch errors are only logged, and the page gets no reply.
            e.printStackTrace();
        }
    }
}
