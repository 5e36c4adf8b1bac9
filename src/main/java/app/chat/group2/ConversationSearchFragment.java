/*
 * Searches one conversation's locally stored messages for a keyword and lists the matching text
 * messages. onActivityCreated resolves the conversation from the arguments. Each keyword change
 * clears the results and starts a MessageSearchTask, which pages backwards through the database,
 * filters each page with matchMessage and publishes it. The main thread merges each page into
 * results, sorts it and resolves sender names. Senders missing from the contact cache are fetched
 * at the end, and RefreshOnResultTask fills in their names. Load-more reruns the same task, which
 * then continues from the oldest hit already shown.
 */
package app.chat.group2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.contacts.dao.ContactCache;
import app.contacts.loader.ContactPersonManager;
import app.datalist.DataListFragment2;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.ui.ChattingForSearchActivity;
import com.elnoren.mobile.chat.ui.CourseChatForSearchActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMTextMessageBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 会话内聊天记录搜索结果页
 */
@NBSInstrumented
public class ConversationSearchFragment extends DataListFragment2 implements AdapterView.OnItemClickListener {
    /**
     * Static, so searches started by every instance of this fragment share the same executor.
     */
    public static Executor searchExecutor = ExecutorFactory.createBoundedExecutor(2, 2, 10);

    /**
     * Adapter's backing list. It is changed on the main thread, and doInBackground reads its last
     * element to find where the next page starts.
     */
    public List<ConversationInfo> results = new ArrayList<>();
    /**
     * Stays null if the arguments name no known conversation, and then the activity is finished.
     */
    public EMConversation conversation;
    public ConversationSearchAdapter adapter;
    public int chatType;//是群聊还是课程聊天
    /**
     * Time limit for search runs. The background loop only processes pages while the clock is at
     * or before this value. A keyword change resets it to ten seconds ahead, but load-more does
     * not, so a load-more after the limit fetches one page and publishes nothing.
     */
    public long deadline = System.currentTimeMillis() + 10000L;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // A missing or empty id leaves conversation null, which closes the activity below.
        String conversationId = bundle.getString("conversationId");
        if (!TextUtils.isEmpty(conversationId)) {
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        }
        if (conversation == null) {
            // Returning here skips the list setup, because the activity is already closing.
            getActivity().finish();
            return;
        }

        noDataTip.setTipText(getString(R.string.common_no_search_result));
        // Read again in openConversation to choose which search activity opens a hit.
        chatType = bundle.getInt(IntentExtras.extraFrom);
        adapter = new ConversationSearchAdapter(results);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setLoadNextPageListener(new LoadMoreListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Items come from the list's adapter; a null item is ignored.
        ConversationInfo conversation = (ConversationInfo) parent.getItemAtPosition(position);
        if (conversation != null) {
            openConversation(conversation);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        super.onSearchKeywordChanged(keyword);
        // Only keyword changes extend the time limit, as noted on deadline.
        deadline = System.currentTimeMillis() + 10000L;
        // Clearing first matters: an empty list makes the task start from the current time instead
        // of from the oldest previous hit.
        results.clear();
        listView.setHasMoreData(true);
        search(keyword);
    }

    /**
     * An entry whose sender was unknown at match time carries the sender id in title2. Once the
     * contact cache knows that id, the entry gets the display name and picture, and title2 is
     * cleared so it is not looked up again. Entries that are still unknown keep the id as their
     * title.
     */
    public void refreshTitles() {
        for (ConversationInfo conv : results) {
            if (!TextUtils.isEmpty(conv.getTitle2())) {
                ContactPersonInfo person = ContactCache.getInstance(getContext()).getPerson(conv.getTitle2());
                if (person != null) {
                    conv.setTitle2(null);
                    conv.setTitle(person.getShowName());
                    conv.setPic(person.getPic());
                }
            }
        }
        // Runs even when no title changed, and this is how newly merged pages reach the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each run gets a fresh list. The background matching fills it, and onPostExecute reads it
     * after all pages are done.
     */
    private void search(String keyword) {
        final List<String> missedContacts = new ArrayList<>();
        new MessageSearchTask(this, keyword, missedContacts).executeOnExecutor(searchExecutor);
    }

    /**
     * A null or empty list sends no request. Otherwise the fetched persons arrive in
     * RefreshOnResultTask.
     */
    private void loadContactInfo(List<String> cids) {
        if (cids != null && !cids.isEmpty()) {
            ContactPersonManager personDao = ContactPersonManager.getInstance(getContext());
            personDao.fetchPersons(cids, new RefreshOnResultTask(this));
        }
    }

    /**
     * The order comes from ConversationTimeComparator, and MessageSearchTask takes the last
     * element as the oldest hit, so the two must agree.
     */
    private void sortResults(List<ConversationInfo> results) {
        Collections.sort(results, new ConversationTimeComparator(this));
    }

    private void openConversation(ConversationInfo conversation) {
        Intent intent;//如果是课程聊天
        // Course chats open the course search screen; every other chat type opens the general one.
        if (chatType == IntentExtras.fromCourseChat) {
            intent = new Intent(getContext(), CourseChatForSearchActivity.class);
        } else {
            intent = new Intent(getContext(), ChattingForSearchActivity.class);
        }
        // All fragment arguments are copied first, then the source marker is overwritten with
        // fromSearch.
        intent.putExtras(getArguments());
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromSearch);
        // this.conversation is the conversation being searched, while the parameter is the clicked
        // hit. Groups are passed as imGroupName and single chats as imUsername, both using the
        // conversation id.
        if (this.conversation.isGroup()) {
            intent.putExtra("imGroupName", this.conversation.conversationId());
        } else {
            intent.putExtra("imUsername", this.conversation.conversationId());
        }
        // The clicked hit's own message time is what is sent as firstMsgTime.
        intent.putExtra("firstMsgTime", conversation.getLastMsgTime());
        startActivity(intent);
    }

    /**
     * Returns a result entry for a text message whose body contains the keyword, or null. Messages
     * with any of the attributes checked below are rejected first, whatever their type. Matching
     * uses case-sensitive String.contains, so keyword "hi" does not match "Hi there". An unknown
     * sender's id is added to missedContacts once per message, so the list can hold duplicates.
     */
    private ConversationInfo matchMessage(Context context, EMMessage msg, String keyword, List<String> missedContacts) {
        // getContext returns null once the fragment is detached, and then every message is
        // dropped.
        if (context == null) {
            return null;
        }
        // 过滤聊天提示消息
        String tips = msg.getStringAttribute("chatMessageTip", null);
        if (!TextUtils.isEmpty(tips)) {
            return null;
        }
        // 过滤附件消息
        String attachment = msg.getStringAttribute("attachment", null);
        if (!TextUtils.isEmpty(attachment)) {
            return null;
        }
        // 过滤通话结束通知消息
        if (msg.getBooleanAttribute("attChatCall", false)) {
            return null;
        }
        // 过滤表情消息
        String emoji = msg.getStringAttribute("expression_id", null);
        if (!TextUtils.isEmpty(emoji)) {
            return null;
        }
        // 过滤视频消息
        String video = msg.getStringAttribute("temp_video_path", null);
        if (!TextUtils.isEmpty(video)) {
            return null;
        }
        // Only TXT messages can match; every other type returns null.
        if (msg.getType() == EMMessage.Type.TXT) {
            EMTextMessageBody textBody = (EMTextMessageBody) msg.getBody();
            String text = textBody.getMessage();
            if (text != null && text.contains(keyword)) {
                ConversationInfo conversation = new ConversationInfo();
                conversation.setId(msg.getMsgId());
                // The text is wrapped unchanged; no highlighting is added here.
                conversation.setContent(new SpannableString(text));
                conversation.setLastMsgTime(msg.getMsgTime());
                String imUid = msg.getFrom();
                // This is a cache lookup only, with no network call; misses are resolved later
                // through loadContactInfo.
                ContactPersonInfo person = ContactCache.getInstance(getContext()).getPerson(imUid);
                if (person == null) {
                    missedContacts.add(imUid);
                    conversation.setTitle(imUid);
                    // 为了接下来更新，将uid存放在title2
                    conversation.setTitle2(imUid);
                } else {
                    conversation.setTitle(person.getShowName());
                    conversation.setPic(person.getPic());
                }
                return conversation;
            }
            return null;
        }
        return null;
    }

    // Accessors used by the listeners and tasks of this package
    public static String getKeyword(ConversationSearchFragment fragment) {
        return fragment.keyword;
    }

    /**
     * Returns the same keyword field as getKeyword and getQuery.
     */
    public static String getSearchText(ConversationSearchFragment fragment) {
        return fragment.keyword;
    }

    public static String getQuery(ConversationSearchFragment fragment) {
        return fragment.keyword;
    }

    public static EMConversation getConversation(ConversationSearchFragment fragment) {
        return fragment.conversation;
    }

    public static SwipeListView getListView(ConversationSearchFragment fragment) {
        return fragment.listView;
    }

    /**
     * Returns the same list view as getListView and getResultListView.
     */
    public static SwipeListView getSearchListView(ConversationSearchFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getResultListView(ConversationSearchFragment fragment) {
        return fragment.listView;
    }

    /**
     * The footer returned here is the base fragment's loading view.
     */
    public static View getFooterView(ConversationSearchFragment fragment) {
        return fragment.loadingView;
    }

    /**
     * getEmptyView and getNoDataView both return the no-data tip.
     */
    public static View getEmptyView(ConversationSearchFragment fragment) {
        return fragment.noDataTip;
    }

    public static View getNoDataView(ConversationSearchFragment fragment) {
        return fragment.noDataTip;
    }

    public static List<ConversationInfo> getResults(ConversationSearchFragment fragment) {
        return fragment.results;
    }

    public static ConversationSearchAdapter getAdapter(ConversationSearchFragment fragment) {
        return fragment.adapter;
    }

    public static ConversationInfo matchMessageOf(ConversationSearchFragment fragment, Context context, EMMessage msg, String keyword, List<String> missedContacts) {
        return fragment.matchMessage(context, msg, keyword, missedContacts);
    }

    public static void sortResultsOf(ConversationSearchFragment fragment, List<ConversationInfo> results) {
        fragment.sortResults(results);
    }

    public static void loadContacts(ConversationSearchFragment fragment, List<String> cids) {
        fragment.loadContactInfo(cids);
    }

    public static void startSearch(ConversationSearchFragment fragment, String keyword) {
        fragment.search(keyword);
    }

    /**
     * Handles the contact fetch result. On success it re-resolves titles from the contact cache
     * and passes the fetched persons to the adapter; on failure nothing changes. It returns false
     * in both cases.
     */
    private static class RefreshOnResultTask extends SafeResultCallback<ConversationSearchFragment> {
        public RefreshOnResultTask(ConversationSearchFragment target) {
            super(target);
        }

        @Override
        protected boolean onResultSafely(Result result, ConversationSearchFragment target) {
            if (result.isSuccess()) {
                target.refreshTitles();
                target.adapter.setPersons((List<ContactPersonInfo>) result.getData());
            }
            return false;
        }
    }

    /**
     * Background paging over the conversation's matching messages. Each page is published as it is
     * read, so hits appear while the search is still going.
     */
    private static class MessageSearchTask extends AsyncTask<Void, List<ConversationInfo>, Void> {
        private ConversationSearchFragment fragment;
        private String keyword;
        private List<String> missedContacts;

        private MessageSearchTask(ConversationSearchFragment fragment, String keyword, List<String> missedContacts) {
            this.fragment = fragment;
            this.keyword = keyword;
            this.missedContacts = missedContacts;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Page size for every query in this run: 20 when the adapter is empty, as on a fresh
            // keyword, and 10 on load-more runs.
            int count = fragment.adapter.getCount();
            if (count == 0) {
                count = 20;
            } else {
                count = 10;
            }
            EMMessage last = null;
            // A later page goes on before the oldest match shown (results are newest first).
            long start = fragment.results.isEmpty() ? System.currentTimeMillis()
                    : fragment.results.get(fragment.results.size() - 1).getLastMsgTime() - 1;
            // The UP direction walks toward older messages from start.
            List<EMMessage> msgs = fragment.conversation.searchMsgFromDB(keyword, start,
                    count, null, EMConversation.EMSearchDirection.UP);
            // Stops on a null or empty page or once the deadline has passed. The deadline is the
            // only limit on how many pages one run reads.
            while (msgs != null && !msgs.isEmpty() && System.currentTimeMillis() <= fragment.deadline) {
                last = msgs.get(msgs.size() - 1);
                List<ConversationInfo> results = new ArrayList<>();
                for (EMMessage msg : msgs) {
                    ConversationInfo conv = fragment.matchMessage(fragment.getContext(), msg, keyword, missedContacts);
                    if (conv != null) {
                        results.add(conv);
                    }
                }
                // Pages are published even when empty, and onProgressUpdate still sorts and
                // refreshes for them.
                publishProgress(results);
                msgs = fragment.conversation.searchMsgFromDB(keyword, last.getMsgTime(),
                        count, last.getMsgId(), EMConversation.EMSearchDirection.UP);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(List<ConversationInfo>... values) {
            // values[0] is the single list passed to publishProgress for this page.
            fragment.results.addAll(values[0]);
            fragment.sortResults(fragment.results);
            fragment.refreshTitles();
        }

        @Override
        protected final void onPostExecute(Void avoid) {
            // Unknown senders are requested only after every page is scanned, so they show raw ids
            // until that fetch returns.
            fragment.loadContactInfo(missedContacts);
            fragment.sortResults(fragment.results);
            fragment.refreshTitles();
            if (fragment.results.isEmpty() && !fragment.listView.hasMoreData()) {
                fragment.noDataTip.setVisibility(View.VISIBLE);
            } else {
                fragment.noDataTip.setVisibility(View.GONE);
            }
        }
    }

    private static class LoadMoreListener implements com.fanzhou.widget.SwipeListView.OnLoadMoreListener {
        private ConversationSearchFragment fragment;

        public LoadMoreListener(ConversationSearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore() {
            // 尚无数据时不允许加载更多
            if (fragment.noDataTip.getVisibility() == View.VISIBLE) {
                return;
            }
            // Reuses the current keyword without clearing results, so the task continues from the
            // oldest hit shown.
            fragment.search(fragment.keyword);
        }
    }

}
