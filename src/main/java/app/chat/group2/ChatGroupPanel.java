/*
 * Lists the conversations that the attachments in the hosting activity's intent can be sent to,
 * loaded by ContactConversationLoadTask according to mode and keyword. A tap asks through a dialog
 * and sends to that one conversation; in select mode taps toggle picks and finishSelect sends to
 * all of them at once, each send built by a fresh ChatSendManager. A long press on a group the
 * current user owns offers to destroy it. The field pending holds the conversation the open dialog
 * is about, and the static accessors let the listener and task classes read and change the panel's
 * state.
 */
package app.chat.group2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.chat.group.ChatSendManager;
import app.chat.group.ConversationManager;
import app.common.dialog.CustomDialog;
import app.contacts.dao.ContactCache;
import app.group.listener2.ConversationForwarder;
import app.search.BaseFragment;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * 选择会话: the conversations to send the attachments of the launching screen ("attachmentList")
 * to. Mode 0 lists the recent conversations (with a keyword "kw" also the contacts found), mode 1
 * the conversations found by the keyword, mode 2 the group chats. One tap asks and sends; in
 * select mode several are picked and sent at once.
 */
@NBSInstrumented
public class ChatGroupPanel extends BaseFragment {

    public static final int MODE_RECENT = 0;
    public static final int MODE_KEYWORD = 1;
    public static final int MODE_GROUP = 2;

    /**
     * Set in onActivityCreated; null before that.
     */
    public FragmentActivity activity;
    public final List<ConversationInfo> conversations = new ArrayList<>();
    public ConversationManager conversationHelper;
    /**
     * While true, selectConversation toggles picks instead of asking; finishSelect sets it back to
     * false.
     */
    public boolean selectMode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled and emptied by taps in select mode, in tap order, and cleared by startSelect.
     */
    private final ArrayList<ConversationInfo> selectedItems = new ArrayList<>();
    private final List<ContactPersonInfo> personList = new ArrayList<>();
    private List<ForwardHistory> forwardHistories;
    private int mode;
    private String keyword;
    private boolean pendingSearch;
    private boolean loading;
    /**
     * The conversation of the dialog opened last, for a send or for dismissing a group; opening
     * another dialog replaces it.
     */
    private ConversationInfo pending;
    private View rootView;
    private Button toggleButton;
    private SearchPanel searchPanel;
    private ConversationAdapter2 adapter;
    private MessageStore messageStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_group_panel, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        conversationHelper = ConversationManager.getInstance(activity);
        messageStore = new MessageStore();
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the mode stays 0 (recent) and there is no keyword.
            mode = args.getInt("mode", MODE_RECENT);
            keyword = args.getString("kw");
            ArrayList<ContactPersonInfo> persons = args.getParcelableArrayList("personList");
            if (persons != null) {
                personList.addAll(persons);
            }
        }
        // A keyword given at launch is a search to show at once.
        pendingSearch = !TextUtils.isEmpty(keyword);
        // Read once, when the panel opens.
        forwardHistories = new ConversationForwarder().getHistoriesByType(activity,
                ConversationForwarder.TYPE_CONVERSATION, ConversationForwarder.MAX_HISTORY);
        PullToRefreshAndLoadListView listView = (PullToRefreshAndLoadListView) rootView.findViewById(R.id.lv_conversation);
        searchPanel = new SearchPanel(listView, (TextView) rootView.findViewById(R.id.tv_empty));
        adapter = new ConversationAdapter2(activity, conversations);
        listView.setOnItemClickListener(new ConversationItemClickListener3(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Returning false for rows that are not conversations, or not groups the user
                // owns, leaves the long press unconsumed.
                return item instanceof ConversationInfo && confirmDismissGroup((ConversationInfo) item);
            }
        });
        toggleButton = (Button) rootView.findViewById(R.id.btnRight);
        toggleButton.setOnClickListener(new ToggleClickListener(this));
        rootView.findViewById(R.id.search_bar).setOnClickListener(new SelectSearchClickListener(this));
        View groupEntry = rootView.findViewById(R.id.tv_group_chats);
        groupEntry.setOnClickListener(new ActionClickListener(this));
        // The group chats entry is hidden when groups are already shown.
        groupEntry.setVisibility(mode == MODE_GROUP ? View.GONE : View.VISIBLE);
        // The first load runs only after every field the load task reads has been set.
        refreshMessages();
    }

    /** Reads the conversations of the mode again. */
    public void refreshMessages() {
        new ContactConversationLoadTask(this).execute();
    }

    /** Shows the group chats. */
    public void showGroupPanel() {
        mode = MODE_GROUP;
        keyword = null;
        rootView.findViewById(R.id.tv_group_chats).setVisibility(View.GONE);
        refreshMessages();
    }

    public static void startSelect(ChatGroupPanel panel) {
        // Clears earlier picks and relabels the button; selectMode itself is not set here.
        panel.selectedItems.clear();
        panel.toggleButton.setText(R.string.chat_group_panel_done);
    }

    /** Ends select mode: the picked conversations get the attachments. */
    public void finishSelect() {
        selectMode = false;
        toggleButton.setText(R.string.chat_group_panel_multi);
        if (!selectedItems.isEmpty()) {
            // The picks are copied, so later taps do not change the targets of this send; with
            // nothing picked nothing is sent.
            List<ConversationInfo> targets = new ArrayList<>(selectedItems);
            send(targets, new ForwardResultTask2(this, targets));
        }
    }

    /** A tapped row: picked or unpicked in select mode, else asked for and sent to. */
    public static void selectConversation(ChatGroupPanel panel, ConversationInfo info) {
        if (panel.selectMode) {
            // remove returning false means the row was not picked, so it is added; a tap thus
            // toggles, relying on ConversationInfo equality.
            if (!panel.selectedItems.remove(info)) {
                panel.selectedItems.add(info);
            }
            return;
        }
        // Stored before the dialog opens, replacing any earlier pending conversation.
        panel.pending = info;
        CustomDialog dialog = new CustomDialog(panel.activity);
        dialog.setMessageText(panel.getString(R.string.chat_group_panel_send_to, info.getTitle()));
        dialog.setCancelButton(android.R.string.cancel, new CancelDialogListener(panel, dialog));
        dialog.setOkButton(android.R.string.ok, new ConfirmDismissListener(panel, dialog));
        dialog.show();
    }

    public static ConversationInfo getPending(ChatGroupPanel panel) {
        return panel.pending;
    }

    /** The conversation the user agreed to gets the attachments. */
    public static void applyPending(ChatGroupPanel panel, ConversationInfo info) {
        if (info == null) {
            return;
        }
        List<ConversationInfo> targets = new ArrayList<>();
        targets.add(info);
        // This task is the callback of a one-conversation send; multi-select passes
        // ForwardResultTask2 instead.
        panel.send(targets, new ForwardMessagesTask(panel, targets));
    }

    private void send(List<ConversationInfo> targets, app.common.task.BaseAsyncTask callback) {
        // The attachments come from the hosting activity's intent; when they are absent or empty,
        // nothing is sent and the callback task is never used.
        List<Attachment> attachments = activity.getIntent().getParcelableArrayListExtra("attachmentList");
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        // A new sender each time, so the targets of one send never carry into the next.
        ChatSendManager sendManager = new ChatSendManager(activity);
        sendManager.addConversations(targets);
        sendManager.sendAttachments(attachments, callback);
    }

    /** A long press on a group chat the user owns offers to dismiss it. */
    private boolean confirmDismissGroup(ConversationInfo info) {
        if (info.getType() != ConversationManager.TYPE_GROUP) {
            return false;
        }
        // Only a group the client knows, owned by the logged-in user, can be dismissed; otherwise
        // the long press is not used.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(info.getId());
        String me = EMClient.getInstance().getCurrentUser();
        if (group == null || me == null || !me.equals(group.getOwner())) {
            return false;
        }
        // pending now names this group, which loadGroup reads.
        pending = info;
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(getString(R.string.chat_group_panel_dismiss_group, info.getTitle()));
        dialog.setCancelButton(android.R.string.cancel, new CancelDialogListener(this, dialog));
        dialog.setOkButton(android.R.string.ok, new ConfirmDialogListener(this, dialog));
        dialog.show();
        return true;
    }

    /** The group of the conversation asked about, or null when it is not a known group. */
    public static EMGroup loadGroup(ChatGroupPanel panel) {
        // Null when nothing is pending or the pending row is not a group, so dismissGroup never
        // runs on a person's conversation.
        if (panel.pending == null || panel.pending.getType() != ConversationManager.TYPE_GROUP) {
            return null;
        }
        return EMClient.getInstance().groupManager().getGroup(panel.pending.getId());
    }

    /** Dismisses the group off the main thread and drops its conversation from the list. */
    public static void dismissGroup(final ChatGroupPanel panel, final EMGroup group) {
        if (group == null) {
            return;
        }
        // Both calls block on the server or the database, so they run on the conversation
        // manager's executor, off the main thread.
        panel.conversationHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The conversation and its local messages are deleted only when destroying the
                    // group succeeded, as both calls share one try.
                    EMClient.getInstance().groupManager().destroyGroup(group.getGroupId());
                    EMClient.getInstance().chatManager().deleteConversation(group.getGroupId(), true);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // The reload is posted to the main thread whether or not the dismiss failed, so
                // the list shows the state as it now is.
                panel.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        panel.refreshMessages();
                    }
                });
            }
        });
    }

    // ---- what the load task reads ----

    public static String getKeyword(ChatGroupPanel panel) {
        return panel.keyword;
    }

    public static int getMode(ChatGroupPanel panel) {
        return panel.mode;
    }

    public static void setLoading(ChatGroupPanel panel, boolean loading) {
        panel.loading = loading;
        // rootView is null before onCreateView, so an early call only records the flag.
        if (panel.rootView != null) {
            panel.rootView.findViewById(R.id.pbWait).setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only when a keyword came with the launch arguments; nothing here clears it.
     */
    public static boolean isPendingSearch(ChatGroupPanel panel) {
        return panel.pendingSearch;
    }

    public static ArrayList<ConversationInfo> getSelectedItems(ChatGroupPanel panel) {
        return panel.selectedItems;
    }

    public static List getPersonList(ChatGroupPanel panel) {
        return panel.personList;
    }

    public static List<ForwardHistory> getForwardHistories(ChatGroupPanel panel) {
        return panel.forwardHistories;
    }

    public static Handler getHandler(ChatGroupPanel panel) {
        return panel.handler;
    }

    public static ConversationAdapter2 getAdapter(ChatGroupPanel panel) {
        return panel.adapter;
    }

    public static SearchPanel getSearchPanel(ChatGroupPanel panel) {
        return panel.searchPanel;
    }

    /**
     * Returns the same SearchPanel as getSearchPanel.
     */
    public static SearchPanel panelOf(ChatGroupPanel panel) {
        return panel.searchPanel;
    }

    public static ContactCache getContactService(ChatGroupPanel panel) {
        return ContactCache.getInstance(panel.activity);
    }

    public static MessageStore getMessageStore(ChatGroupPanel panel) {
        return panel.messageStore;
    }

    /** The conversations of the list that belong to a person (single chats). */
    public static List<ConversationInfo> filterExisting(ChatGroupPanel panel, List<ConversationInfo> list) {
        List<ConversationInfo> singles = new ArrayList<>();
        for (ConversationInfo info : list) {
            if (info.getType() == ConversationManager.TYPE_SINGLE) {
                singles.add(info);
            }
        }
        return singles;
    }

    public static boolean containsUid(ChatGroupPanel panel, List<ConversationInfo> list, String uid) {
        for (ConversationInfo info : list) {
            // TextUtils.equals treats two nulls as equal, so a null uid matches a conversation
            // whose id is null.
            if (TextUtils.equals(info.getId(), uid)) {
                return true;
            }
        }
        return false;
    }

    /** The search found nothing to show yet: the list is emptied and says so. */
    public static void showEmptySearch(ChatGroupPanel panel) {
        // The list is cleared in place, because the adapter shows this same list.
        panel.conversations.clear();
        panel.adapter.notifyDataSetChanged();
        panel.searchPanel.setEmptyState(true, panel.getString(R.string.chat_group_panel_no_result));
    }

    /** The list of the panel with the text shown when it is empty. */
    public static class SearchPanel {
        private final PullToRefreshAndLoadListView listView;
        private final TextView emptyView;

        public SearchPanel(PullToRefreshAndLoadListView listView, TextView emptyView) {
            this.listView = listView;
            this.emptyView = emptyView;
        }

        public PullToRefreshAndLoadListView getListView() {
            return listView;
        }

        /** Shows the rows of the adapter; the empty text goes once there are rows. */
        public void setData(ConversationAdapter2 adapter) {
            // The adapter is attached on the first call only; later calls just refresh it.
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The empty text is never shown here, only hidden; setEmptyState is what shows it, so
            // an empty result keeps whatever state the text had.
            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            }
        }

        public void setEmptyState(boolean visible, String text) {
            emptyView.setText(text);
            // The text is set even when hiding, so it is ready for the next time it shows.
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Keeps messages in the local chat store. */
    public static class MessageStore {
        public void saveMessages(List items) {
            // importMessages writes the given messages into the local chat database; the raw List
            // is passed on unchecked.
            EMClient.getInstance().chatManager().importMessages(items);
        }
    }
}
