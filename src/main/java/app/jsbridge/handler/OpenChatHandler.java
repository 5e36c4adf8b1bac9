/*
 * Opens a chat screen when the web page asks. A non-empty groupId in the JSON parameter opens that
 * group chat and wins over personId. Otherwise personId opens a one-to-one chat. With neither id,
 * or with blank or unparsable input, nothing happens and the page gets no reply.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Title 打开聊天
 */
@TargetNames(name = "CLIENT_OPEN_CHAT")
@NBSInstrumented
public class OpenChatHandler extends BaseHandler {

    public OpenChatHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openChat(String jsonStr) {
        if (StringUtils3.isBlank(jsonStr)) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
            String groupId = json.optString("groupId");
            String personId = json.optString("personId");
            Activity activity = getActivity();
            Intent chat = new Intent(activity, ChattingActivity.class);
            // Example: for {"groupId":"g1","personId":"p1"} only imGroupName=g1 is set, so the
            // group chat opens.
            if (!StringUtils3.isEmpty(groupId)) {
                chat.putExtra("imGroupName", groupId);
            } else if (!StringUtils3.isEmpty(personId)) {
                chat.putExtra("imUsername", personId);
            } else {
                // Returning here means no chat screen starts without a target.
                return;
            }
            getActivity().startActivity(chat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String param) {
        openChat(param);
    }
}
