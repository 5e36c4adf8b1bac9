/*
 * Refreshes a group from the server for ConversationGroupDetailActivity in the background, passing
 * true as the second argument, then turns off the activity's loading state.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.chat.group.ChatManager;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.hyphenate.exceptions.HyphenateException;

public class GroupExitTask extends AsyncTask<Void, Void, Void> {

    public final ConversationGroupDetailActivity activity;

    public GroupExitTask(ConversationGroupDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... params)
    {
        try {
            ChatManager.fetchGroupFromServer(activity.groupId, true);
        } catch (HyphenateException e) {
            // A Hyphenate failure is only printed, so onPostExecute still clears the loading
            // state.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        activity.setLoading(false);
    }
}
