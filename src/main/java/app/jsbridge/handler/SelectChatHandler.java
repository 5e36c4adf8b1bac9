/*
 * Opens the chat-group list in choice mode for the page and replies with the chosen conversations.
 * execute ignores empty input and starts MyChatGroupsActivity for REQUEST_SELECT_CHAT.
 * onActivityResult checks how many items came back; if there are 10 or fewer, sendSelectedChats
 * serializes them with Gson and returns them through replyToPage.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtil;
import com.fanzhou.util.ToastUtil;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.ui.MyChatGroupsActivity;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_SELECT_CHAT")
@NBSInstrumented
public class SelectChatHandler
        extends BaseHandler {
    public static final int REQUEST_SELECT_CHAT = 35216;

    public SelectChatHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openChatSelector(String json) {
        try {
            // Parsing first means malformed input is logged and no screen opens.
            NBSJSONObjectInstrumentation.init(json).optInt("maxSelectLimitCount");
            Intent intent = new Intent(this.activity, MyChatGroupsActivity.class);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromSelectChat);
            intent.putExtra("choiceModel", true);
            this.startActivityForResult2(intent, REQUEST_SELECT_CHAT);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list sends nothing. The list is serialized to a JSON string and stored under
     * selectInfo as a string value, so the page receives JSON text, not a nested array.
     */
    public void sendSelectedChats(ArrayList<ConversationInfo> list) {
        String selectInfo;
        JSONObject reply;
        if (list == null) {
            return;
        }
        try {
            Gson gson = ui.popup.GsonHelper.getGson();
            selectInfo = !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson(gson, list);
            reply = new JSONObject();
            reply.put("selectInfo", selectInfo);
            this.replyToPage(NBSJSONObjectInstrumentation.toString(reply));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String json) {
        if (StringUtil.isEmpty(json)) {
            return;
        }
        this.openChatSelector(json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SELECT_CHAT && resultCode == Activity.RESULT_OK && intent != null) {
            // A missing list counts as 0 and is passed on as null, which sendSelectedChats
            // ignores.
            int count = 0;
            ArrayList arrayList = intent.getParcelableArrayListExtra("selectedItems");
            if (arrayList != null) {
                count = arrayList.size();
            }
            // More than 10 chats shows a toast and sends nothing; exactly 10 is allowed.
            if (count > 10) {
                ToastUtil.show(this.activity, "\u9009\u62e9\u7fa4\u804a\u6570\u6700\u591a\u4e3a10");
                return;
            }
            this.sendSelectedChats(arrayList);
        }
    }

}
