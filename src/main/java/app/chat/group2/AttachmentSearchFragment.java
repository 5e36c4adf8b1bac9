/*
 * Pages backwards through a conversation's local text messages, PAGE_SIZE at a time from
 * searchBeforeTime, and turns those with an "attachment" JSON attribute into rows.
 * ChatRecordSearchTask runs each page, triggerSearch restarts from now, and load-more asks for the
 * next page. A row whose sender is not in the contact cache shows the raw sender id; those ids are
 * fetched, and refreshContactInfos later fills in the names from the id kept for each row.
 * groupResults adds a month label wherever the month changes.
 */
package app.chat.group2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.ChatRecordSearchByAttachmentBean;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.chat.group.ConversationManager;
import app.contacts.dao.ContactCache;
import app.search.BaseFragment;

/**
 * 按附件查找聊天记录: the messages of the conversation ("conversationId") that carry an
 * attachment, newest first under month labels. Each page is read before the oldest one shown;
 * senders not yet known are fetched and filled in afterwards.
 */
@NBSInstrumented
public class AttachmentSearchFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    /** Messages older than this are searched next. */
    public long searchBeforeTime = System.currentTimeMillis();

    /**
     * Every row converted since the last restart, across all pages; refreshContactInfos updates
     * these.
     */
    private final List<ChatRecordSearchByAttachmentBean> allResults = new ArrayList<>();
    /**
     * The adapter's own list, so changes to it show once notifyDataSetChanged is called.
     */
    private final List<ChatRecordSearchByAttachmentBean> results = new ArrayList<>();
    /**
     * Keyed by object identity, so two rows with equal content still keep their own sender id,
     * whatever the bean's equals does.
     */
    private final Map<ChatRecordSearchByAttachmentBean, String> senderIds = new IdentityHashMap<>();
    /**
     * Gives each row's section title from its message time; rows of the same month share a title
     * and so one label.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private String conversationId;
    private View loadingView;
    private View emptyTip;
    private View noDataTip;
    private TextView topLabel;
    private SwipeListView listView;
    private ChatRecordSearchAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_search, container, false);
        listView = (SwipeListView) view.findViewById(R.id.lv_search_result);
        topLabel = (TextView) view.findViewById(R.id.tv_top_label);
        emptyTip = view.findViewById(R.id.tv_empty_tip);
        noDataTip = view.findViewById(R.id.tv_no_data);
        loadingView = view.findViewById(R.id.pbWait);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is read here, before the first search starts at the end of this method.
        conversationId = getArguments() != null ? getArguments().getString("conversationId") : null;
        adapter = new ChatRecordSearchAdapter(results);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ChatRecordScrollListener(this));
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setLoadNextPageListener(new PullToRefreshAndLoadListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more starts a new task from the current searchBeforeTime.
                new ChatRecordSearchTask(AttachmentSearchFragment.this).execute();
            }
        });
        triggerSearch(this);
    }

    /** Starts the search again from the newest message. */
    public static void triggerSearch(AttachmentSearchFragment fragment) {
        // The time and the collected rows and sender ids are reset before the task runs, so the
        // first page starts from now and nothing from an earlier search is kept.
        fragment.searchBeforeTime = System.currentTimeMillis();
        fragment.allResults.clear();
        fragment.senderIds.clear();
        new ChatRecordSearchTask(fragment).execute();
    }

    /** The next page of text messages (attachments travel in them) before searchBeforeTime. */
    public List<EMMessage> queryMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation == null) {
            // No local conversation means no messages; callers get null, not an empty list.
            return null;
        }
        // Reads up to PAGE_SIZE text messages from the local database going back in time from
        // searchBeforeTime, with no keyword filter.
        return conversation.searchMsgFromDB(EMMessage.Type.TXT, searchBeforeTime, PAGE_SIZE, null,
                EMConversation.EMSearchDirection.UP);
    }

    /** The row of a message with an attachment, or null; unknown senders go into pendingIds. */
    public static ChatRecordSearchByAttachmentBean convertMessageOf(AttachmentSearchFragment fragment, EMMessage message,
                                                                   List<String> pendingIds) {
        String json = message.getStringAttribute("attachment", null);
        // Messages without the attribute, or whose JSON gives no Attachment, get no row.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Attachment attachment = Attachment.getAttachmentFromJson(json);
        if (attachment == null) {
            return null;
        }
        ChatRecordSearchByAttachmentBean bean = new ChatRecordSearchByAttachmentBean();
        bean.setAttachment(attachment);
        bean.setTime(message.getMsgTime());
        bean.setSectionTitle(fragment.monthFormat.format(new Date(message.getMsgTime())));
        String from = message.getFrom();
        // The sender id is kept for every row, known or not, so a later refresh can look it up
        // again.
        fragment.senderIds.put(bean, from);
        ContactPersonInfo sender = ContactCache.getInstance(fragment.getContext()).getPerson(from);
        if (sender != null) {
            bean.setSender(sender);
            bean.setSenderName(sender.getName());
        } else {
            // Until the contact arrives the row shows the raw sender id; each unknown id is listed
            // once, and a null sender is never listed.
            bean.setSenderName(from);
            if (from != null && !pendingIds.contains(from)) {
                pendingIds.add(from);
            }
        }
        return bean;
    }

    /** The rows with a month label before the first row of each month. */
    public static List<ChatRecordSearchByAttachmentBean> groupResults(AttachmentSearchFragment fragment,
                                                                     List<ChatRecordSearchByAttachmentBean> all) {
        List<ChatRecordSearchByAttachmentBean> grouped = new ArrayList<>();
        String month = null;
        for (ChatRecordSearchByAttachmentBean bean : all) {
            // A label goes in whenever the title differs from the row before, so each month gets
            // one label only when the input is sorted. Example: titles A, A, B give label A, row,
            // row, label B, row; A, B, A would give A a second label.
            if (!TextUtils.equals(month, bean.getSectionTitle())) {
                month = bean.getSectionTitle();
                ChatRecordSearchByAttachmentBean label = new ChatRecordSearchByAttachmentBean();
                label.setItemType(ChatRecordSearchByAttachmentBean.ItemType.TYPE_LABEL);
                label.setLabel(month);
                label.setSectionTitle(month);
                // The label takes the time of the first row of its month.
                label.setTime(bean.getTime());
                grouped.add(label);
            }
            grouped.add(bean);
        }
        return grouped;
    }

    /** Asks for the senders not in the contact cache; the rows are filled in when they come. */
    public static void fetchContacts(AttachmentSearchFragment fragment, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // A copy of the ids is passed, so the caller may reuse or clear its list.
        ConversationManager.getInstance(fragment.getContext()).checkContacts(new ArrayList<>(ids), false,
                new NetworkCheckTask(fragment));
    }

    /** Puts the senders now known into the rows. */
    public static void refreshContactInfos(AttachmentSearchFragment fragment) {
        ContactCache cache = ContactCache.getInstance(fragment.getContext());
        for (ChatRecordSearchByAttachmentBean bean : fragment.allResults) {
            // Rows that already have a sender are left alone; the others keep the raw id while the
            // contact is still unknown.
            if (bean.getSender() == null) {
                ContactPersonInfo sender = cache.getPerson(fragment.senderIds.get(bean));
                if (sender != null) {
                    bean.setSender(sender);
                    bean.setSenderName(sender.getName());
                }
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    public static List<ChatRecordSearchByAttachmentBean> getAllResults(AttachmentSearchFragment fragment) {
        return fragment.allResults;
    }

    public static List<ChatRecordSearchByAttachmentBean> getResults(AttachmentSearchFragment fragment) {
        return fragment.results;
    }

    public static ChatRecordSearchAdapter getAdapter(AttachmentSearchFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeListView getListView(AttachmentSearchFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getListViewForLoad(AttachmentSearchFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getListViewForEmpty(AttachmentSearchFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getListViewForScroll(AttachmentSearchFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getListViewForAdapter(AttachmentSearchFragment fragment) {
        return fragment.listView;
    }

    /** The wait shown over the list until the first page is in. */
    public static View getRootView(AttachmentSearchFragment fragment) {
        return fragment.loadingView;
    }

    public static View getEmptyTip(AttachmentSearchFragment fragment) {
        return fragment.emptyTip;
    }

    public static View getNoDataTip(AttachmentSearchFragment fragment) {
        return fragment.noDataTip;
    }

    public static TextView getTopLabel(AttachmentSearchFragment fragment) {
        return fragment.topLabel;
    }
}
