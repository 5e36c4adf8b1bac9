/*
 * Off the UI thread, serializes the reader list to JSON with Gson, stores it on the message as the
 * msgReadUserInfoList attribute, and writes the message back through the chat SDK.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import ui.popup.GsonHelper;

public class UpdateReadUsersTask extends AsyncTask<Void, Void, Void> {
    public final ChatCmdHandler presenter;
    public final List readers;
    public final EMMessage message;

    public UpdateReadUsersTask(ChatCmdHandler presenter, List readers, EMMessage message) {
        this.presenter = presenter;
        this.readers = readers;
        this.message = message;
    }

    @Override
    public Void doInBackground(Void... voids) {
        String jsonData = GsonHelper.getGson().toJson(readers);
        // The whole reader list is written under this key on each run.
        message.setAttribute("msgReadUserInfoList", jsonData);
        EMClient.getInstance().chatManager().updateMessage(message);
        return null;
    }
}
