/*
 * Handles CLIENT_OPEN_COURSE_CHAT. The page's courseChatInfo object is converted with Gson into a
 * ChatCourseInfo. CourseChatActivity is then started with that object, its chat id as the group
 * name, an origin marker, and an optional first-message time.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;
import ui.popup.GsonHelper;

import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_COURSE_CHAT")
@NBSInstrumented
public class OpenCourseChatHandler extends BaseHandler {

    public OpenCourseChatHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public void execute(String data) {
        if (StringUtils3.isBlank(data)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            JSONObject courseChatInfoObj = jsonObject.optJSONObject("courseChatInfo");
            // The sub-object is re-serialized and passed to Gson. When it is absent there is no
            // chat to open, so the handler returns without starting anything.
            ChatCourseInfo chatCourseInfo = courseChatInfoObj != null
                    ? GsonHelper.getGson().fromJson(courseChatInfoObj.toString(), ChatCourseInfo.class) : null;
            if (chatCourseInfo == null) {
                return;
            }
            Activity activity = getActivity();
            Intent intent = new Intent(activity, CourseChatActivity.class);
            intent.putExtra("chatCourseInfo", chatCourseInfo);
            intent.putExtra("imGroupName", chatCourseInfo.getChatid());
            // Only a positive loadTimestamp is forwarded as firstMsgTime. For example, 5000 is
            // passed, while an absent value, 0 or -1 leaves the extra unset.
            long firstMsgTime =  jsonObject.optLong("loadTimestamp", 0L);
            if (firstMsgTime > 0){
                intent.putExtra("firstMsgTime",firstMsgTime);
            }
            intent.putExtra(IntentExtras.extraFrom,IntentExtras.fromCourseChat);
            activity.startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
