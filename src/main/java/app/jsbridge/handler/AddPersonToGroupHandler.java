/*
 * Handles a web page request to join a chat group. It reads groupId from the JSON parameter and
 * starts a join through GroupCreator, and OpenChatCallback sends the reply once the join ends. If
 * the parameter cannot be parsed or groupId is empty, the page is answered at once with result 0
 * under this handler's name.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;

import app.common.util.StringUtils3;
import app.chat.group.GroupCreator;
import app.readsubject.TargetNames;

import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title 加入群聊
 */
@TargetNames(name = "CLIENT_IM_ADD_PERSON_TO_GROUP")
@NBSInstrumented
public class AddPersonToGroupHandler extends BaseHandler {

    public AddPersonToGroupHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String param) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(param);
            // optString gives an empty string for a missing key, so an absent groupId takes the
            // same path as an empty one.
            String groupId = json.optString("groupId");
            if (!StringUtils3.isEmpty(groupId)) {
                Context context = activity.getApplicationContext();
                // The callback gets this handler and the groupId so it can open the joined group's
                // chat and reply under this handler's name.
                GroupCreator creator = new GroupCreator(activity, new SelPersonInfo(),
                        new OpenChatCallback(this, context, groupId));
                creator.joinGroupByCode(groupId);
            } else {
                // Throwing here sends a missing id into the same catch as a parse failure, so the
                // page receives the same result 0 reply for both.
                throw new Exception("groupId is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject reply = new JSONObject();
            try {
                reply.put("result", 0);
                webClient.callJs(name, NBSJSONObjectInstrumentation.toString(reply));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

}
