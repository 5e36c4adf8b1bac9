/*
 * Finishes a group join started by AddPersonToGroupHandler. When the background task completes, it
 * opens the group chat if the join worked and then sends the outcome to the page. The page
 * receives result and errorMsg under the handler's name.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.content.Intent;

import app.base.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OpenChatCallback extends BaseAsyncTask {

    /**
     * Holds the group id given to the constructor. It is sent as the imGroupName extra.
     */
    public final String groupName;
    public final Context context;
    public final AddPersonToGroupHandler handler;

    public OpenChatCallback(AddPersonToGroupHandler handler, Context context, String groupId) {
        this.handler = handler;
        this.context = context;
        this.groupName = groupId;
    }

    @Override
    public void onPostExecute(Object result) {
        // When there is no web client, or the activity is gone or closing, both the chat screen
        // and the reply are skipped.
        if (handler.webClient == null || handler.getActivity() == null
                || handler.getActivity().isFinishing()) {
            return;
        }
        // The task result must be a non-null TData; the cast and the getResult call depend on
        // this. Result 1 means the join succeeded.
        TData data = (TData) result;
        if (data.getResult() == 1) { // 成功加入群聊
            // 直接转到群聊界面
            Intent intent = new Intent(context, ChattingActivity.class);
            // context is the application context passed in by AddPersonToGroupHandler. Starting an
            // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imGroupName", groupName);
            context.startActivity(intent);
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("result", data.getResult());
            reply.put("errorMsg", data.getErrorMsg());
            handler.webClient.callJs(handler.name, NBSJSONObjectInstrumentation.toString(reply));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
