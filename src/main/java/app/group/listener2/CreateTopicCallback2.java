/*
 * Callback for posting or forwarding a topic from the topic creation screen. On failure it shows a
 * toast with the server message or a fixed fallback text. On success it sets the screen state,
 * notifies group listeners and forwards to the selected groups. It then returns a message to the
 * caller under RESULT_OK and closes the screen; start and finish do nothing.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.chat.forward.GroupForwardSender;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class CreateTopicCallback2 implements GroupForwardSender.ForwardSenderCallback {
    public final CreateTopicActivityNew activity;

    public CreateTopicCallback2(CreateTopicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Result result) {
        String message = result.getMessage();
        // An empty message is replaced by a fixed failure text so the toast always has something
        // to show.
        if (StringUtils3.isEmpty(message)) {
            message = "发表失败";
        }

        ToastUtils2.showToast(activity, message);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Result result) {
        CreateTopicActivityNew.setState(activity, 8);
        GroupManager.getInstance(activity).notifyListenersChanged();

        ConversationForwarder forwarder;
        // The emptiness check runs first, so get(0) is only reached when at least one group is
        // selected. forward is used when the activity can post to that first group; an empty list
        // or a refused group takes forwardAll.
        if( !(CreateTopicActivityNew.getGroups(activity).isEmpty()) &&
                activity.canPostTo((Group) CreateTopicActivityNew.getGroups(activity).get(0))) {
            forwarder = new ConversationForwarder();
            forwarder.forward(activity, CreateTopicActivityNew.getGroups(activity));
        } else {
            forwarder = new ConversationForwarder();
            forwarder.forwardAll(activity, CreateTopicActivityNew.getGroups(activity));
        }

        // Parsing the raw reply is wrapped so that a malformed body only prints a stack trace and
        // the success result is still returned.
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(result.getRawData());
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                data.optLong("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String message = result.getMessage();
        // Defaults to a "forwarded successfully" message, which is returned under the "success"
        // extra with RESULT_OK.
        if (StringUtils3.isEmpty(message)) {
            message = "转发成功";
        }

        Intent intent = new Intent();
        intent.putExtra("success", message);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    @Override
    public void onFinish() {

    }
}
