/*
 * Saves a list of messages through ChatGroupPanel's message store on a background thread. Then, if
 * the host activity is still alive, it has the panel reload its messages on the UI thread.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.common.util.ActivityUtils;

import java.util.List;

public class SaveMessagesTask extends AsyncTask<Void,Void,Void> {

    public final ChatGroupPanel fragment;
    public final List items;

    public SaveMessagesTask(ChatGroupPanel fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public Void doInBackground(Void... params) {
        ChatGroupPanel.getMessageStore(fragment).saveMessages(items);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Only the reload is skipped once the activity is destroyed; the save in doInBackground
        // has already run.
        if (ActivityUtils.isDestroyed(fragment.getActivity()))
            return;
        fragment.refreshMessages();
    }
}
