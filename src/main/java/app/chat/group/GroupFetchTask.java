/*
 * Loads a chat group through ChatManager.fetchGroupFromServer on AsyncTask's worker thread,
 * passing groupId and the refresh flag. It then delivers the group to the callback on the UI
 * thread.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import app.common.task.TaskCallback;

public final class GroupFetchTask extends AsyncTask<Void, Void, EMGroup> {

    public final String groupId;
    public final boolean refresh;

    public final TaskCallback callback;

    public GroupFetchTask(String groupId, boolean refresh, TaskCallback callback) {
        this.groupId = groupId;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public EMGroup doInBackground(Void... voids) {
        try {
            return ChatManager.fetchGroupFromServer(groupId, refresh);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(EMGroup emGroup) {
        // Callers never hear of a failure: a null group and a null callback both end without a
        // call.
        if (emGroup != null && callback != null) {
            callback.onPostExecute(emGroup);
        }
    }
}
