/*
 * Reloads and then refreshes the host activity's chat list off the main thread, with short sleeps
 * around the work, then ends the list's refresh state.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.SystemClock;

public class ChatReloadTask extends AsyncTask<Void, Void, Boolean> {

    public final ChatRecordRefreshListener host;

    public ChatReloadTask(ChatRecordRefreshListener host) {
        this.host = host;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        SystemClock.sleep(200);
        host.activity.chatList.reloadMessages();
        host.activity.chatList.refreshMessages();
        SystemClock.sleep(500);
        // The result is always false, and onPostExecute does not read it.
        return false;
    }

    @Override
    public void onPostExecute(Boolean success) {
        host.activity.chatListView.finishRefresh();
    }
}
