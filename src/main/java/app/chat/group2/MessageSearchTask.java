/*
 * Runs one page of a keyword search over a conversation's messages for ConversationSearchFragment.
 * The background step reads up to 200 messages going back from the fragment's deadline and keeps
 * the matching ones as ConversationInfo. It then moves the deadline below the oldest message seen
 * and sorts the page. The main-thread step appends the page to the results, or stops paging when
 * nothing more is found. Both steps drop their work if the search text has changed.
 */
package app.chat.group2;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.ConversationInfo;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchTask extends AsyncTask<Void, Void, List<ConversationInfo>> {

    public final ConversationSearchFragment outer;
    public final String keyword;
    public final List list;

    public MessageSearchTask(ConversationSearchFragment outer, String keyword, List list) {
        this.outer = outer;
        this.keyword = keyword;
        this.list = list;
    }

    @Override
    public List<ConversationInfo> doInBackground(Void... voids) {
        if (!TextUtils.equals(keyword, ConversationSearchFragment.getSearchText(outer))) {
            return null;
        }
        if (ImageLoader.isDestroyed(outer.getContext())) {
            return null;
        }
        List<EMMessage> originMessages = ConversationSearchFragment.getConversation(outer).searchMsgFromDB(keyword, outer.deadline, 200, null, EMConversation.EMSearchDirection.UP);
        if (originMessages == null || originMessages.isEmpty()) {
            // An empty page turns off further paging (onPostExecute, on the main thread).
            return null;
        }
        List<ConversationInfo> results = new ArrayList<>();
        Context context = outer.getContext();
        if (originMessages != null) {
            for (EMMessage message : originMessages) {
                // The deadline follows the oldest message time in the page. For example, times
                // 900, 850 and 870 leave it at 850, and the decrement below makes it 849, so the
                // next page starts before that message.
                if (outer.deadline > message.getMsgTime()) {
                    outer.deadline = message.getMsgTime();
                }
                ConversationInfo info = ConversationSearchFragment.matchMessageOf(
                        outer, context, message, keyword, list);
                if (info != null) {
                    results.add(info);
                }
            }
            outer.deadline -= 1;
        }
        ConversationSearchFragment.sortResultsOf(outer, results);
        return results;
    }

    @Override
    public void onPostExecute(List<ConversationInfo> conversations) {
        // A result for a keyword that is no longer the query is discarded, so an old search cannot
        // add rows.
        if (!TextUtils.equals(keyword, ConversationSearchFragment.getQuery(outer))) {
            return;
        }
        if (ImageLoader.isDestroyed(outer.getContext())) {
            return;
        }
        ConversationSearchFragment.getFooterView(outer).setVisibility(View.GONE);
        // A null page turns off further loading, while a non-null page, even an empty one, keeps
        // it on.
        ConversationSearchFragment.getResultListView(outer).setHasMoreData(conversations != null);
        if(conversations != null){
            ConversationSearchFragment.getResults(outer).addAll(conversations);
            ConversationSearchFragment.getAdapter(outer).notifyDataSetChanged();
        } else if(ConversationSearchFragment.getResults(outer).isEmpty()){
            ConversationSearchFragment.getAdapter(outer).notifyDataSetChanged();
            ConversationSearchFragment.getEmptyView(outer).setVisibility(View.VISIBLE);
            return;
        }
        ConversationSearchFragment.getListView(outer).onLoadComplete();

        ConversationSearchFragment.getNoDataView(outer).setVisibility(View.GONE);
        // list is the same list handed to matchMessageOf during the search. If it holds anything
        // afterwards, the fragment loads contacts for it.
        if (!list.isEmpty()) {
            ConversationSearchFragment.loadContacts(outer, list);
        }
    }
}
