/*
 * Background task for the conversation editor. It shows the loading view, removes non-folder
 * entries from the given list off the main thread, and then reloads the conversations.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

public class ListSaveTask
    extends AsyncTask<Void, Void, Boolean> {
    public final ConversationEditFragment owner;
    public final List items;

    public ListSaveTask(ConversationEditFragment conversationeditfragment, List list) {
        owner = conversationeditfragment;
        items = list;
    }

    @Override
    public Boolean doInBackground(Void... avoid) {
        return owner.removeNonFolderItems(items);
    }

    @Override
    public void onPreExecute() {
        ConversationEditFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Boolean boolean1) {
        // On true it hides the loading view and refreshes the adapter. On false the loading view
        // stays visible, yet the conversations are reloaded either way.
        if(boolean1.booleanValue()) {
            ConversationEditFragment.getLoadingView(owner).setVisibility(View.GONE);
            owner.refreshAdapter();
        }
        owner.loadConversations();
    }
}
