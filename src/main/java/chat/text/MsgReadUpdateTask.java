/*
 * Writes a message's reader list onto the message off the main thread: the list is serialized with
 * the shared Gson, stored in the msgReadUserInfoList attribute that MessageQueue.loadReadUsers
 * reads, and the message is saved through the chat SDK's updateMessage.
 */
package chat.text;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.bean.MsgReadUsers;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.google.gson.Gson;

import ui.popup.GsonHelper;

@NBSInstrumented
public class MsgReadUpdateTask extends AsyncTask<Void, Void, Void> {
    public final EMMessage message;
    public final MsgReadUsers users;
    public final MessageQueue owner;

    public MsgReadUpdateTask(MessageQueue owner, EMMessage message, MsgReadUsers users) {
        super();
        this.owner = owner;
        this.message = message;
        this.users = users;
    }

    @Override
    public Void doInBackground(Void... params) {
        Gson json = GsonHelper.getGson();
        // Any non-null Gson takes the instrumented toJson branch; either way the result is the
        // JSON string stored here.
        this.message.setAttribute("msgReadUserInfoList", !(json instanceof Gson) ? json.toJson(users)
                : NBSGsonInstrumentation.toJson(json, users));
        EMClient.getInstance().chatManager().updateMessage(this.message);
        return null;
    }
}
