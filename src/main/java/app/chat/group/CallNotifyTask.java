/*
 * AsyncTask that runs ChatCmdHandler.cleanOldLogsFor on a worker thread, passing the owner, the
 * stored type and a fixed id string.
 */
package app.chat.group;

import android.os.AsyncTask;

public class CallNotifyTask extends AsyncTask<Void, Void, Void> {
    public final ChatCmdHandler owner;
    public final int type;

    public CallNotifyTask(ChatCmdHandler chatCmdHandler, int i) {
        owner = chatCmdHandler;
        type = i;
    }

    @Override
    public Void doInBackground(Void... params) {
        ChatCmdHandler.cleanOldLogsFor(owner, type, "22184457");
        return null;
    }
}
