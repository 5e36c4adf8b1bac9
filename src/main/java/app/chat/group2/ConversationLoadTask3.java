/*
 * Loads the conversations shown by ConversationEditFragment on a background thread and binds them
 * when done. The background step collects filtered conversations, drops the first one of type 3,
 * adds the manager's conversations, sorts them and counts those with a top value of 0 or more.
 * onPostExecute then replaces the fragment's list, sets the empty layout and the select-all state,
 * and shows the header only when that count is 0.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;

import app.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationLoadTask3 extends AsyncTask<Void, Integer, List<ConversationInfo>> {
    private final ConversationEditFragment fragment;

    public ConversationLoadTask3(ConversationEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        ConversationEditFragment.setLoading(fragment, true);
    }

    @Override
    public List<ConversationInfo> doInBackground(Void... voids) {
        List<ConversationInfo> conversations = Collections.synchronizedList(new ArrayList<ConversationInfo>());
        ConversationEditFragment.filterConversations(fragment, conversations, null);
        // Only the first type-3 entry is removed; the loop stops right after it, so the shifted
        // indices are never read.
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getType() == 3) {
                conversations.remove(i);
                break;
            }
        }
        fragment.manager.fillConversations(conversations, null);
        fragment.manager.sortConversations(conversations);
        // The count is stored on the fragment here and read again in onPostExecute to choose
        // between showing and hiding the header.
        int count = 0;
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getTop() >= 0) {
                count++;
            }
        }
        ConversationEditFragment.setConversationCount(fragment, count);

        return conversations;
    }

    @Override
    public void onPostExecute(List<ConversationInfo> conversations) {
        ConversationEditFragment.setLoading(fragment, false);
        if (ImageLoader.isActivityDestroyed(fragment.getActivity())) {
            return;
        }

        fragment.conversations.clear();
        fragment.conversations.addAll(conversations);
        // The emptyLayout is made visible when there are conversations, and hidden with select-all
        // cleared when there are none.
        if (fragment.conversations.size() > 0) {
            ConversationEditFragment.getTitleBar(fragment).emptyLayout.setVisibility(View.VISIBLE);
        } else {
            ConversationEditFragment.setAllSelected(fragment, false);
            ConversationEditFragment.getTitleBar(fragment).emptyLayout.setVisibility(View.GONE);
        }
        ConversationEditFragment.getListView(fragment).setAdapter(ConversationEditFragment.getAdapter(fragment));
        ConversationEditFragment.updateSelectAllStateFor(fragment);
        if (ConversationEditFragment.getConversationCount(fragment) == 0) {
            ConversationEditFragment.setDoneVisibleFor(fragment, true);
            ConversationEditFragment.getHeader(fragment).show();
        } else {
            ConversationEditFragment.getHeader(fragment).hide();
        }
    }
}
