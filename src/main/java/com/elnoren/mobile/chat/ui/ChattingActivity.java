/*
 * Runs one chat screen, for a group or a single person, on top of the Hyphenate chat client.
 * onCreate resolves the chat id from the extras, opens the local conversation, wires the list,
 * adapter and footer fragment, picks the title, registers the message listener and queues the
 * loading tasks on a single-thread executor, so they run one after another. Sending goes through
 * MessageSender and is normally followed by refreshMessages. Long presses open PopupWindow menus
 * whose items hand off to small listener and task classes, and many of those call back into the
 * static helpers here. Results from the pickers come back in onActivityResult, told apart by
 * request code.
 */
package com.elnoren.mobile.chat.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.chat.widget.ChatRecordListView;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatLiveInfo2;
import com.elnoren.mobile.chat.bean.GroupChatInfo;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.account.verify.CertifyHelper;
import app.chat.attach.AttachmentClickHandler;
import app.chat.group.ChatMessageList;
import app.chat.group.ConversationManager;
import app.chat.group.MessageSender;
import app.chat.group.LiveStatusManager;
import app.chat.group2.GroupInfoSaveTask;
import chat.attachment.listeners.LiveItemViewHolder;
import app.chat.group2.ImageMessageSaveTask;
import app.chat.group2.SendImagesTask;
import app.chat.group2.GroupSelectCallback;
import app.group.listener.GroupSelectorLauncher;
import app.chat.group2.SendAttachmentsRunnable;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;
import app.chat.group2.LiveListCallback;
import app.chat.group2.LocalFileChooserCallback;
import app.bottomwindow.BottomOptionsWindow;
import app.chat.group2.VoiceMessageDownloadTask;
import app.chat.group2.ChatDetailClickListener;
import app.chat.group2.ChattingClearClickListener;
import app.chat.group2.ConfirmActionDialogListener;
import app.chat.group2.ShowPopupRunnable;
import app.chat.group2.PersonInfoTask;
import app.contacts.loader.ContactPersonManager;
import app.chat.group2.ChatFooterFragment;
import app.chat.group2.ChatLoadTask;
import app.chat.group2.ChatMessageListener;
import app.chat.group2.ChatRecordAdapter;
import app.chat.group2.ChatRoomView;
import app.chat.group2.ChattingCallback;
import app.chat.group2.ChattingDismissListener;
import app.chat.group2.ChattingTouchListener;
import app.chat.group2.ChattingUiRunnable;
import app.chat.group2.ChatRecordRefreshListener;
import app.chat.group2.ChattingRefreshRunnable2;
import app.chat.group2.DismissPopupRunnable;
import app.chat.group2.DismissClickListener2;
import app.chat.group2.GroupLoadTask2;
import app.chat.group2.GroupRefreshRunnable;
import app.chat.group2.MediaScanRunnable;
import app.chat.group2.MessageDeleteListener2;
import app.chat.group2.MessageOptionListener;
import app.chat.group2.SendMessageTask;
import app.chat.group2.AttachmentForwardClickListener;
import app.chat.group2.DeleteMessageClickListener2;
import app.chat.group2.DisableSelectionRunnable;
import app.chat.group2.ResendMessageClickListener;
import app.chat.group2.ChattingStringClickListener;
import app.chat.model.GroupWrapper;
import app.common.util.FileUtils2;
import app.chat.forward.ForwardHelper;
import app.chat.group2.ChattingContactCallback;
import app.chat.group2.ChattingResumeTask;
import app.chat.group2.ResourceSelectedListener;
import app.chat.group2.UnreadCountTask;
import app.resource.ui.ResourceSelectionCache;
import app.chat.group2.VoiceForwardTask;
import app.contacts.FriendActionListener;
import app.note.AttachmentMenu;
import app.contacts.dao.ContactCache;
import app.datalist.IntentExtras;
import chat.info.ChatAdapterCallback;

/**
 * 聊天界面：启动时传入群聊id（"imGroupName"）或单聊对方（"imUsername"），显示本地会话的消息，
 * 发送文字、附件，收到本会话的消息时刷新列表。
 */
public class ChattingActivity extends FragmentActivity implements ChatMessageList.Presenter, ChatRoomView, ChatAdapterCallback, View.OnClickListener {

    /** The message list view: scrolls to the newest row and can stop taking long presses while a menu is open. */
    public static class ChatListView extends ChatRecordListView {
        /**
         * The flag is only stored; setDisableSelection switches the list's long-click handling off
         * and on to match it.
         */
        private boolean disableSelection;

        public ChatListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setDisableSelection(boolean disableSelection) {
            this.disableSelection = disableSelection;
            setLongClickable(!disableSelection);
        }

        /**
         * An empty list counts as being at the bottom; otherwise the last row must be visible:
         * with 10 rows, a last visible position of 9 is the bottom and 8 is not.
         */
        public boolean isAtBottom() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            return count == 0 || getLastVisiblePosition() >= count - 1;
        }

        public void scrollToBottom() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            // Nothing happens on an empty list, since there is no row to select.
            if (count > 0) {
                setSelection(count - 1);
            }
        }

        /** Redraws the rows shown, e.g. after read receipts changed their state. */
        public void refresh() {
            invalidateViews();
        }
    }

    /** The bar that tells of lives going on in this chat: the live item's views, under the names its callers use. */
    public static class LiveTipBar extends LiveItemViewHolder {
        public final View layout;
        public final TextView textView;
        public final View closeButton;

        public LiveTipBar(View layout) {
            super(layout);
            this.layout = layout;
            this.textView = tipView;
            this.closeButton = closeView;
        }
    }

    /** Shows the loudness of the voice being recorded as the level of its picture. */
    public static class VoiceRecorderView extends ImageView {
        public VoiceRecorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setVoiceLevel(int level) {
            // The level is passed to the image's drawable, which decides how each level looks.
            setImageLevel(level);
        }
    }

    /** Keeps the messages posted while the screen is paused and delivers them once it is back. */
    public static class PauseHandler extends Handler {
        private final List<Message> pending = new ArrayList<>();
        /**
         * While true, every message reaching this handler is held instead of handled.
         */
        private boolean onPause;

        public PauseHandler() {
            // Bound to the main looper, so held messages are handled on the UI thread once they
            // are let go.
            super(Looper.getMainLooper());
        }

        public void setOnPause(boolean onPause) {
            this.onPause = onPause;
            if (!onPause) {
                // pending is copied and emptied before resending, so each held message goes back
                // through the queue once; if the screen pauses again before they run, they are
                // held again rather than doubled.
                List<Message> held = new ArrayList<>(pending);
                pending.clear();
                for (Message message : held) {
                    sendMessage(message);
                }
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (onPause) {
                // A copy is kept because the looper recycles a message once dispatch returns;
                // Message.obtain copies its what, arguments, object and callback.
                pending.add(Message.obtain(msg));
            } else {
                super.dispatchMessage(msg);
            }
        }
    }

    /** Finds the first unread message of a conversation, for the "unread messages" tip. */
    public class MessageCounter {
        /**
         * Set by getUnreadSummary and read by onClick to scroll to the first unread row.
         */
        private String firstUnreadId;

        /** The id of the oldest of the last unreadCount messages, or null when there are none. */
        public String getUnreadSummary(String conversationId, int unreadCount) {
            // The conversation is looked up without creating one; a missing conversation, or a
            // count of zero or less, gives null.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
            if (conversation == null || unreadCount <= 0) {
                return null;
            }
            List<EMMessage> messages = conversation.getAllMessages();
            // When fewer messages are in memory than are unread, the missing older ones are read
            // from the store: 5 in memory and 12 unread loads 7 more.
            if (messages.size() < unreadCount) {
                // startId is the oldest message in memory, so the read goes further back from it;
                // with nothing in memory it is null.
                String startId = messages.isEmpty() ? null : messages.get(0).getMsgId();
                conversation.loadMoreMsgFromDB(startId, unreadCount - messages.size());
                messages = conversation.getAllMessages();
            }
            // The first unread message is unreadCount places from the end: with 20 messages and 12
            // unread it is at index 8, and when the store held fewer than unreadCount the index is
            // clamped to 0.
            int index = Math.max(0, messages.size() - unreadCount);
            firstUnreadId = messages.isEmpty() ? null : messages.get(index).getMsgId();
            return firstUnreadId;
        }

        public void clearUnreadCache() {
            // Works on this screen's conversation, not on a conversation id given by the caller.
            EMConversation conversation = getConversation();
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    /** Sends what the user put in: a text, and a picture with its remark. */
    public class SendHelper {
        public void send(String text, String filePath, String remark) {
            // Either part may be empty; each non-empty part is sent on its own, the text first.
            if (!TextUtils.isEmpty(text)) {
                sender.sendTextMessage(chatId, isGroup, text);
            }
            if (!TextUtils.isEmpty(filePath)) {
                sendImage(ChattingActivity.this, filePath, remark);
            }
            // ChattingRefreshRunnable2 is posted after both sends, so it runs once the current
            // main-thread work has finished.
            handler.post(new ChattingRefreshRunnable2(ChattingActivity.this));
        }
    }

    /** Keeps the name and owner of the group last seen, to title the chat before the group is loaded. */
    public class GroupInfoStore {
        public void saveGroupInfo(GroupWrapper info) {
            // Stored as "<groupId>_name" and "<groupId>_owner" in the "chat_group_info"
            // preferences: group "g1" gives "g1_name" and "g1_owner".
            getSharedPreferences("chat_group_info", MODE_PRIVATE).edit()
                    .putString(info.getGroupId() + "_name", info.getGroupName())
                    .putString(info.getGroupId() + "_owner", info.getOwner())
                    .apply();
        }

        public String getGroupName(String groupId) {
            // Returns null when no name was saved for the group; onCreate then falls back to the
            // other titles.
            return getSharedPreferences("chat_group_info", MODE_PRIVATE).getString(groupId + "_name", null);
        }
    }

    /**
     * Two minutes in milliseconds: 2 × 60 × 1000 = 120000.
     */
    private static final long REVOKE_TIME_LIMIT = 2 * 60 * 1000L;

    /**
     * Main-thread handler through which this class posts its UI runnables and delayed updates.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler messageHandler = new Handler(Looper.getMainLooper());
    /**
     * One background thread, so tasks run one at a time in the order they are queued: onCreate's
     * group load runs before the message load, and a later save or forward waits behind both.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * onCreate sets chatId, chatUserId and conversationId to the same value: the group id or the
     * other person's uid.
     */
    public String chatId;
    public String chatUserId;
    public String conversationId;
    public boolean isGroup;
    /**
     * Taken from the IntentExtras.extraFrom extra, and 0 when that extra is absent.
     */
    public int chatMode;
    public GroupWrapper group;
    public ContactPersonInfo person;
    public ContactPersonInfo userInfo;
    /**
     * updateContactViews titles the chat with this contact's name when it has one.
     */
    public ContactPersonInfo contactInfo;

    public TextView tvTitle;
    public View loadingView;
    public View progressView;
    public View noNetWorkView;
    public View chatPanel;
    public View attachmentContainer;
    public View anchorView;
    public PopupWindow popupWindow;
    public View emptyView;
    public ChatListView chatListView;
    public ChatMessageList chatList;
    public ChatRecordAdapter messageAdapter;
    public ConversationManager conversationHelper;
    public ChatFooterFragment footerFragment;
    /**
     * The same fragment as footerFragment, under a second name.
     */
    public ChatFooterFragment inputPanel;
    public LiveTipBar liveTipBar;
    public final PauseHandler pauseHandler = new PauseHandler();
    public final MessageCounter messageCounter = new MessageCounter();
    private final SendHelper sendHelper = new SendHelper();
    private final GroupInfoStore groupInfoStore = new GroupInfoStore();
    private VoiceRecorderView voiceRecorderView;
    private TextView unreadTip;

    private MessageSender sender;
    private ChatMessageListener messageListener;
    private ProgressDialog progressDialog;
    private boolean noNetWork;
    /**
     * Text typed while offline; getPendingText hands it out once and clears it, and a later
     * offline send replaces it.
     */
    private String pendingText;
    /**
     * Text from the send button, held while the certification check runs; sendTextMessage takes it
     * and clears it.
     */
    private String inputText;
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        // A group chat is opened with "imGroupName" (the group id), a one-to-one chat with "imUsername"
        // or with the picked person ("personInfo", as GroupCreator and ChatNavigation.openChatting send it).
        String groupId = getIntent().getStringExtra("imGroupName");
        // A non-empty "imGroupName" makes this a group chat, whatever else the extras hold.
        isGroup = !TextUtils.isEmpty(groupId);
        ContactPersonInfo picked = getIntent().getParcelableExtra("personInfo");
        // The group id comes first. Otherwise the picked person's uid is used, but only when no
        // "imUsername" is present: a person with uid "u7" and no "imUsername" gives "u7", and when
        // both are present "imUsername" wins.
        chatId = isGroup ? groupId : picked != null && !getIntent().hasExtra("imUsername") ? picked.getUid() : getIntent().getStringExtra("imUsername");
        chatUserId = chatId;
        conversationId = chatId;
        chatMode = getIntent().getIntExtra(IntentExtras.extraFrom, 0);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.pbWait);
        progressView = findViewById(R.id.chat_progress);
        noNetWorkView = findViewById(R.id.no_network);
        chatPanel = findViewById(R.id.chat_panel);
        attachmentContainer = findViewById(R.id.attachment_container);
        // The title bar's right button anchors both the chat-details click and the title menu's
        // long press.
        anchorView = findViewById(R.id.btnRight);
        emptyView = findViewById(R.id.chat_empty);
        chatListView = (ChatListView) findViewById(R.id.lvMessage);
        liveTipBar = new LiveTipBar(findViewById(R.id.chat_live_tip));
        voiceRecorderView = (VoiceRecorderView) findViewById(R.id.chat_voice_recorder);
        unreadTip = (TextView) findViewById(R.id.chat_unread_tip);
        // The conversation is opened (created when it is new) before the list reads it.
        EMConversation opened = EMClient.getInstance().chatManager().getConversation(chatId,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        // The unread count is taken before the list is built; it decides below whether
        // UnreadCountTask is queued.
        int unreadCount = opened.getUnreadMsgCount();
        chatList = new ChatMessageList(this, chatListView, this, chatId);
        // The adapter is given the message list held by chatList, and the list view shows that
        // list.
        messageAdapter = new ChatRecordAdapter(this, ChatMessageList.getMessageList(chatList));
        chatListView.setAdapter(messageAdapter);
        anchorView.setOnClickListener(new ChatDetailClickListener(this));
        // Returning true consumes the long press, so the click listener does not also open the
        // details.
        anchorView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showTitleMenu();
                return true;
            }
        });
        sender = new MessageSender(this);
        conversationHelper = ConversationManager.getInstance(this);
        chatListView.setOnTouchListener(new ChattingTouchListener(this));
        chatListView.setOnRefreshListener(new ChatRecordRefreshListener(this));
        // The adapter reports taps and long presses to this screen through the ChatAdapterCallback
        // methods below.
        messageAdapter.setCallback(this);
        if (isGroup) {
            // A group the client already holds is wrapped at once, so the title and the mention
            // rights can use it immediately.
            EMGroup cached = EMClient.getInstance().groupManager().getGroup(chatId);
            if (cached != null) {
                group = new GroupWrapper(cached);
            } else {
                // The input shows once the group is known.
                chatPanel.setVisibility(View.GONE);
                // Queued first on the single-thread executor, so its background work runs before
                // ChatLoadTask's.
                new GroupLoadTask2(this, chatId).executeOnExecutor(executor);
            }
            // The lives going on in the group are asked for; their count shows in the bar above the list.
            LiveStatusManager.getInstance(this).loadLiveParams(chatId, new LiveListCallback(this));
        } else {
            person = ContactCache.getInstance(this).getPerson(chatId);
            // A person missing from the contact cache falls back to the picked person, but only
            // when the chat's id is that person's uid.
            if (person == null && picked != null && TextUtils.equals(chatId, picked.getUid())) {
                person = picked;
            }
            // showTitleMenu checks userInfo to decide whether the follow item is offered.
            userInfo = person;
        }
        // Title order: the "title" extra, then the name GroupInfoStore kept for a group not yet
        // loaded, then the group's name, then the person's name, and last the bare chat id.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title) && isGroup && group == null) {
            title = groupInfoStore.getGroupName(chatId);
        }
        if (TextUtils.isEmpty(title)) {
            title = group != null ? group.getGroupName() : person != null ? person.getName() : chatId;
        }
        tvTitle.setText(title);
        footerFragment = new ChatFooterFragment();
        inputPanel = footerFragment;
        // The footer goes into chat_panel; for a group that is still loading, the panel stays
        // hidden until the group is known.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_panel, footerFragment).commit();
        messageListener = new ChatMessageListener(this);
        // Registered here and removed in onDestroy, so the client stops calling this screen once
        // it is gone.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Loads the messages after any group load queued above, on the same executor.
        new ChatLoadTask(this).executeOnExecutor(executor);
        if (unreadCount > 0) {
            // Many unread messages: a tip leads to the first of them.
            new UnreadCountTask(this, chatId, unreadCount).executeOnExecutor(executor);
        }
        // The selection cache is a singleton; its listener is cleared in onDestroy so it does not
        // keep reaching a finished screen.
        ResourceSelectionCache.getInstance().setListener(new ResourceSelectedListener(this));
        // A chat opened to send attachments (a forward, a web page's "send to chat") sends them once it shows.
        ArrayList<Attachment> attachments = getIntent().getParcelableArrayListExtra("attachmentList");
        if (attachments != null && !attachments.isEmpty()) {
            // Posted rather than run here, so sending starts after onCreate has returned and the
            // screen is set up.
            handler.post(new SendAttachmentsRunnable(this, attachments));
        }
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so messages that arrive during the pause are held from the
        // start.
        pauseHandler.setOnPause(true);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ChattingResumeTask is posted, so it runs after onResume has returned.
        handler.post(new ChattingResumeTask(this));
        // A loaded group gets GroupRefreshRunnable; a one-to-one chat, or a group still loading,
        // gets the UI update at once.
        if (isGroup && group != null) {
            handler.post(new GroupRefreshRunnable(this));
        } else {
            scheduleTask(true, 0L);
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        ResourceSelectionCache.getInstance().setListener(null);
        super.onDestroy();
    }

    private EMConversation getConversation() {
        // The conversation is the one ChatMessageList holds, not a fresh lookup through the
        // client.
        return ChatMessageList.getConversation(chatList);
    }

    /** Reads the newest page of the conversation from the local store; true when there are messages. */
    public static boolean loadMessages(ChattingActivity activity) {
        EMConversation conversation = activity.getConversation();
        // Only an empty in-memory list is filled, with one page of ChatMessageList.PAGE_SIZE
        // messages starting from the newest.
        if (conversation.getAllMessages().isEmpty()) {
            conversation.loadMoreMsgFromDB(null, ChatMessageList.PAGE_SIZE);
        }
        // getAllMsgCount counts the conversation's stored messages, not only those in memory, so a
        // conversation with stored history gives true.
        return conversation.getAllMsgCount() > 0;
    }

    @Override
    public void notifyDataSetChanged() {
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void refreshMessages() {
        // The send paths here end with this call, and ChatMessageList does the reload.
        chatList.refreshMessages();
    }

    /** A message was sent: the conversation list shows it at the top. */
    public static void onMessageSent(Context context, EMMessage message) {
        // A sent message and a recalled one post the same ConversationChangedEvent on the default
        // EventBus.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.chat.event.ConversationChangedEvent());
    }

    /** A message was taken back: the conversation list shows the change. */
    public static void onMessageRecalled(Context context, EMMessage message) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.chat.event.ConversationChangedEvent());
    }

    public static void onReceiveMessage(ChattingActivity activity) {
        // Every received message marks the whole conversation as read, not only the new message.
        activity.getConversation().markAllMessagesAsRead();
    }

    /** A message of this conversation: to this group, or from/to this person. */
    public boolean shouldHandle(EMMessage message) {
        // Group messages are addressed to the group, so only the recipient is compared. A
        // one-to-one message counts when this person sent or received it: with chatId "u7", a
        // message from "u7" or to "u7" is handled.
        if (isGroup) {
            return chatId != null && chatId.equals(message.getTo());
        }
        return chatId != null && (chatId.equals(message.getFrom()) || chatId.equals(message.getTo()));
    }

    public boolean isGroupChat() {
        return isGroup;
    }

    /** Owner and admins of a group may mention everyone. */
    public boolean canMentionAll() {
        if (!isGroup || group == null) {
            return false;
        }
        // The current user's id is compared with the owner and with the group's admin list;
        // without a logged-in user, nobody may mention all.
        String me = EMClient.getInstance().getCurrentUser();
        return me != null && (me.equals(group.getOwner())
                || group.getGroup() != null && group.getGroup().getAdminList().contains(me));
    }

    /** Looks the given uids up in the contact cache off the main thread and hands each one found to the listener. */
    public void loadContacts(final Set<String> uids, final FriendActionListener listener) {
        // The ids are copied before the work leaves this thread, so later changes to the caller's
        // set do not reach the loop.
        final List<String> targets = new ArrayList<>(uids);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String uid : targets) {
                    final ContactPersonInfo info = ContactCache.getInstance(ChattingActivity.this).getPerson(uid);
                    if (info != null) {
                        // Each contact found is handed back on the main thread in its own post, in
                        // the order of the copy; ids not in the cache are skipped without a call.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSelect(info);
                            }
                        });
                    }
                }
            }
        });
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setNoNetWork(ChattingActivity activity, boolean noNetWork) {
        // Only the flag changes; getInputHint reads it.
        activity.noNetWork = noNetWork;
    }

    public static void showNoNetWork(ChattingActivity activity) {
        Toast.makeText(activity, R.string.chat_no_network, Toast.LENGTH_SHORT).show();
    }

    public static String getPendingText(ChattingActivity activity) {
        // Taking the text clears it, so it is handed out once and a second call returns null.
        String text = activity.pendingText;
        activity.pendingText = null;
        return text;
    }

    public String getInputHint() {
        // The input hint turns into the no-network text while noNetWork is set.
        return getString(noNetWork ? R.string.chat_no_network : R.string.chat_input_hint);
    }

    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    /** Sends a text message; while offline the text is kept for the input box. */
    public void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!isConnected()) {
            // Only the latest offline text is kept; nothing is queued to be sent later.
            pendingText = text;
            showTip(getString(R.string.chat_no_network));
            return;
        }
        // refreshMessages follows each send so that the new message shows in the list.
        sender.sendTextMessage(chatId, isGroup, text);
        refreshMessages();
    }

    /** Sends an attachment to this conversation and shows it in the list. */
    public void sendAttachment(Attachment attachment) {
        // Unlike sendText, this sends without checking the connection first.
        sender.sendAttachment(chatId, isGroup, attachment);
        refreshMessages();
    }

    /** Sends a picture, at full size when the user asked for the original. */
    public void sendImage(File file, boolean original) {
        EMMessage message = EMMessage.createImageSendMessage(file.getPath(), original, chatId);
        sender.sendMessage(chatId, isGroup, message);
        refreshMessages();
    }

    public static void sendImage(ChattingActivity activity, String path, String remark) {
        activity.sendImage(new File(path), false);
        // The remark goes out as a separate text message after the picture, which is never sent as
        // original; an empty remark sends no text.
        if (!TextUtils.isEmpty(remark)) {
            activity.sender.sendTextMessage(activity.chatId, activity.isGroup, remark);
            activity.refreshMessages();
        }
    }

    /** The picture picked from the recent-image popup. */
    public static void handleSelectedImage(ChattingActivity activity, String path) {
        if (!TextUtils.isEmpty(path)) {
            // An empty path is ignored; otherwise the picture goes out with no remark.
            sendImage(activity, path, "");
        }
    }

    /** Sends a recorded voice message of the given length in seconds, with its recognised text when there is one. */
    public void sendVoiceMessage(File file, String seconds, String voiceText) {
        // seconds must be a whole decimal number; Integer.parseInt throws NumberFormatException on
        // anything else, before anything is sent.
        EMMessage message = EMMessage.createVoiceSendMessage(file.getPath(), Integer.parseInt(seconds), chatId);
        if (!TextUtils.isEmpty(voiceText)) {
            // The recognised text travels in the message attribute "voiceToText".
            message.setAttribute("voiceToText", voiceText);
        }
        sender.sendMessage(chatId, isGroup, message);
        refreshMessages();
    }

    /** Mentions the user in the input box. */
    public static void addUserName(ChattingActivity activity, String userName) {
        // Appends "@name " with a trailing space, so typing can go on after the mention.
        activity.footerFragment.appendInputText("@" + userName + " ");
    }

    public static void sendAttachment(ChattingActivity activity, EMMessage message, Attachment attachment) {
        // The given message leaves the local conversation first, so the attachment shows once, as
        // a new message at the end.
        activity.getConversation().removeMessage(message.getMsgId());
        activity.sendAttachment(attachment);
    }

    public void addAttachment(Attachment attachment) {
        sendAttachment(attachment);
    }

    public static void resendMessage(ChattingActivity activity, EMMessage message) {
        activity.hidePopup();
        // The menu is closed before the resend is queued behind any other executor task.
        new SendMessageTask(activity, message, true).executeOnExecutor(activity.executor);
    }

    /** Asks before a message is deleted. */
    public static void deleteMessage(ChattingActivity activity, EMMessage message) {
        activity.hidePopup();
        // Only the confirm button deletes, through MessageDeleteListener2; the menu is closed
        // before the dialog opens.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.chat_delete_message_confirm)
                .setPositiveButton(android.R.string.ok, new MessageDeleteListener2(activity, message))
                .setNegativeButton(android.R.string.cancel, new DismissClickListener2(activity))
                .show();
    }

    // ---- the message list's callbacks ----

    /** One's own message may be taken back within two minutes of sending. */
    @Override
    public boolean canRevoke(EMMessage message, boolean isSelf) {
        // The result depends only on direction and age: a message sent 90 seconds ago gives 90000
        // < 120000, true, and one sent 150 seconds ago gives false.
        return message.direct() == EMMessage.Direct.SEND
                && System.currentTimeMillis() - message.getMsgTime() < REVOKE_TIME_LIMIT;
    }

    @Override
    public String getCurrentUserId() {
        return EMClient.getInstance().getCurrentUser();
    }

    @Override
    public ContactPersonInfo findContact(String id) {
        return ContactCache.getInstance(this).getPerson(id);
    }

    /** A long press on a member's head in a group chat mentions him in the input. */
    @Override
    public void showContactInfo(ContactPersonInfo contact) {
        if (isGroup && contact != null) {
            // In a one-to-one chat the press does nothing.
            footerFragment.insertMention(contact);
        }
    }

    @Override
    public void removeById(String msgId) {
        getConversation().removeMessage(msgId);
    }

    @Override
    public void setEditable(boolean editable) {
        // Hiding the footer panel is how editing is turned off; the list stays usable.
        chatPanel.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMessageState(EMMessage message, boolean refresh) {
        // The changed message is saved to the client's store first; the list is reloaded only when
        // refresh is true.
        EMClient.getInstance().chatManager().updateMessage(message);
        if (refresh) {
            refreshMessages();
        }
    }

    @Override
    public void onDataLoaded(String from, FriendActionListener listener) {
        // The single id is looked up through loadContacts, off the main thread.
        loadContacts(java.util.Collections.singleton(from), listener);
    }

    @Override
    public String getMessageContent(EMMessage message) {
        // Only text bodies give content here; pictures, voices and other bodies give an empty
        // string.
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }

    @Override
    public void onUrlClick(View view, EMMessage message, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The link opens only when some app can handle it, so a link nobody handles is ignored
        // instead of making startActivity throw.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        refreshMessages();
    }

    @Override
    public void onAttachmentClick(View view, EMMessage message, Attachment attachment) {
        onAttachmentClick(this, message, attachment);
    }

    /** Opens what the attachment of a message points to. */
    public static void onAttachmentClick(ChattingActivity activity, EMMessage message, Attachment attachment) {
        // The shared AttachmentClickHandler decides how the attachment opens.
        AttachmentClickHandler.getInstance().dispatch(activity, attachment);
    }

    @Override
    public void onGroupNameChanged(String name) {
        tvTitle.setText(name);
    }

    @Override
    public void onTitleChanged(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onItemLongClick(View view, EMMessage message, Attachment attachment) {
        // Both attachment long presses open the same menu, with no pressed text.
        showMessageMenu(view, message, attachment, null);
    }

    @Override
    public void onRecordLongClick(View view, EMMessage message, Attachment attachment) {
        showMessageMenu(view, message, attachment, null);
    }

    @Override
    public void onTextLongClick(View view, EMMessage message, String text) {
        showMessageMenu(view, message, null, text);
    }

    /**
     * The menu of a long-pressed message: delete, and for one's own recent message take it back; a failed one is
     * sent again, a pressed text opened or quoted, an attachment or a voice forwarded, a picture or a voice saved. The list takes no long press
     * while it is open.
     */
    public void showMessageMenu(View anchor, final EMMessage message, Attachment attachment, String text) {
        // Any menu still open is asked to close first, so only one menu shows at a time.
        hidePopup();
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        addMenuItem(menu, R.string.chat_delete_message, new DeleteMessageClickListener2(this, message));
        if (!TextUtils.isEmpty(text)) {
            // The pressed text: a link is opened, other text goes into the input.
            addMenuItem(menu, text.startsWith("http://") || text.startsWith("https://") ? R.string.chat_open_link
                    : R.string.chat_quote_text, new ChattingStringClickListener(this, text));
        }
        // Resending is offered only for the user's own message whose send failed.
        if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) {
            addMenuItem(menu, R.string.chat_resend_message, new ResendMessageClickListener(this, message));
        }
        // Forwarding is offered for any attachment and for voice messages, which forwardAttachment
        // first turns into an attachment.
        if (attachment != null || message.getType() == EMMessage.Type.VOICE) {
            addMenuItem(menu, R.string.chat_forward_message, new AttachmentForwardClickListener(this, message, attachment));
        }
        // The revoke item asks again before MessageOptionListener takes the message back.
        if (canRevoke(message, true)) {
            addMenuItem(menu, R.string.chat_revoke_message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    new AlertDialog.Builder(ChattingActivity.this)
                            .setMessage(R.string.chat_revoke_message_confirm)
                            .setPositiveButton(android.R.string.ok, new MessageOptionListener(ChattingActivity.this, message))
                            .setNegativeButton(android.R.string.cancel, new ChattingDismissListener(ChattingActivity.this))
                            .show();
                }
            });
        }
        // A picture or a voice message can also be saved to the phone.
        if (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VOICE) {
            addMenuItem(menu, R.string.chat_save_message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    // The save task is chosen by type at the moment of the tap: pictures go to
                    // ImageMessageSaveTask and voices to VoiceMessageDownloadTask.
                    if (message.getType() == EMMessage.Type.IMAGE) {
                        new ImageMessageSaveTask(ChattingActivity.this, message).executeOnExecutor(executor);
                    } else {
                        new VoiceMessageDownloadTask(ChattingActivity.this, message).executeOnExecutor(executor);
                    }
                }
            });
        }
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, DisableSelectionRunnable is posted to run after the
                // dismissal.
                handler.post(new DisableSelectionRunnable(ChattingActivity.this));
            }
        });
        // Long presses on the list are switched off before the menu shows, so a second press
        // cannot open another menu on top of it.
        chatListView.setDisableSelection(true);
        popupWindow.showAsDropDown(anchor);
    }

    private static void addMenuItem(LinearLayout menu, int text, View.OnClickListener listener) {
        TextView item = new TextView(menu.getContext());
        item.setText(text);
        item.setTextColor(Color.BLACK);
        // 12 dp in pixels is the vertical padding and is doubled for the sides: at density 3.0 it
        // is 36 px top and bottom and 72 px left and right.
        int padding = (int) (12 * menu.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(listener);
        menu.addView(item);
    }

    /**
     * The title's menu (a long press on its right button): clearing the chat's history and, in a one-to-one chat
     * with a known person, following him, each after asking.
     */
    public void showTitleMenu() {
        hidePopup();
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        addMenuItem(menu, R.string.chat_clear_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                new AlertDialog.Builder(ChattingActivity.this).setMessage(R.string.chat_clear_history_confirm)
                        .setPositiveButton(android.R.string.ok, createClearListener())
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        // Following is offered only in a one-to-one chat whose person is known.
        if (!isGroup && userInfo != null) {
            addMenuItem(menu, R.string.chat_follow_person, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    // The listener gets isGroup, which is always false here because the item
                    // exists only in one-to-one chats, and a second false.
                    new AlertDialog.Builder(ChattingActivity.this).setMessage(R.string.chat_follow_person_confirm)
                            .setPositiveButton(android.R.string.ok, new ConfirmActionDialogListener(ChattingActivity.this, isGroup, false))
                            .setNegativeButton(android.R.string.cancel, null).show();
                }
            });
        }
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is built here but shown by ShowPopupRunnable, which is posted to run after the
        // current main-thread work.
        handler.post(new ShowPopupRunnable(this));
    }

    /** What confirming the clearing of the history does. */
    protected DialogInterface.OnClickListener createClearListener() {
        // Protected, so a subclass can give the confirm button another action.
        return new ChattingClearClickListener(this);
    }

    /** Clears the conversation's local history after the user confirmed. */
    public static void handleDialogConfirm(ChattingActivity activity) {
        activity.getConversation().clearAllMessages();
        activity.refreshMessages();
    }

    /** The footer's send button: the text goes out once the user's certification is checked. */
    @Override
    public boolean canInsertText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The text waits in inputText until sendTextMessage takes it; true is returned for any
        // non-empty text, before the certification check has answered.
        inputText = text.toString();
        CertifyHelper.checkCertify(this, new ChattingCallback(this));
        return true;
    }

    public void sendTextMessage() {
        String text = inputText;
        // Cleared before sending, so a second call finds null and sendText ignores it.
        inputText = null;
        sendText(text);
    }

    @Override
    public void hidePopup() {
        // Only a showing popup is closed, and the dismissal itself runs later, in
        // DismissPopupRunnable.
        if (popupWindow != null && popupWindow.isShowing()) {
            handler.post(new DismissPopupRunnable(this));
        }
    }

    @Override
    /**
     * The attachment panel tells its chosen item by the item's text (-1 when it just opened): a
     * picture is picked from the album, groups from the group picker, the user's place from the map, a local file from the phone
     * or from what the user put in from the computer.
     */
    public void selectIndex(int index) {
        // index is a string resource id, compared with the panel's item texts; any negative value
        // scrolls the list to the end.
        if (index < 0) {
            chatListView.scrollToBottom();
        } else if (index == R.string.attach_picture) {
            // The album lets the user pick at most 9 pictures, and they come back under
            // REQUEST_PICK_ALBUM.
            startActivityForResult(new Intent(this, AlbumActivity.class).putExtra("imgMaxSize", 9), REQUEST_PICK_ALBUM);
        } else if (index == R.string.attach_group) {
            // The callback is set on the shared launcher before it launches, so the groups picked
            // reach this screen.
            GroupSelectorLauncher.getInstance().setLoadListener(new GroupSelectCallback(this));
            GroupSelectorLauncher.launch(this);
        } else if (index == R.string.attach_location) {
            startActivityForResult(new Intent(this, MyLocationMapActivity.class), REQUEST_LOCATION);
        } else if (index == R.string.attach_local_file) {
            BottomOptionsWindow window = new BottomOptionsWindow();
            window.setOnSelectListener(new LocalFileChooserCallback(this));
            // Two choices, the phone's files and the computer's files; LocalFileChooserCallback
            // receives the one picked.
            window.showStrings(this, Arrays.asList(getString(R.string.pupop_window_local_file), getString(R.string.pc_file)));
            window.showAtBottom(chatListView);
        }
    }

    @Override
    public void onExpressionSelected(ExpressionInfo info) {
        // Expressions and smileys are added to the input as their text, not sent at once.
        footerFragment.appendInputText(info.getResName());
    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem smileItem) {
        footerFragment.appendInputText(smileItem.text);
    }

    public void onGroupLoaded(EMGroup loaded) {
        // A null group leaves the title and the stored group info as they were.
        if (loaded != null) {
            group = new GroupWrapper(loaded);
            tvTitle.setText(group.getGroupName());
            // Kept so that the chat's title is known at once the next time it opens.
            new GroupInfoSaveTask(this, group).executeOnExecutor(executor);
        }
    }

    public static void setRefreshing(ChattingActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    /** Updates the input and the no-network bar after the delay. */
    public void scheduleTask(boolean refresh, long delay) {
        // delay is in milliseconds; 0 still posts the runnable instead of running it now.
        handler.postDelayed(new ChattingUiRunnable(this, refresh), delay);
    }

    /** A command message of this conversation (e.g. a message taken back) changes the rows shown. */
    public void handleCmdMessage(EMMessage message) {
        if (shouldHandle(message)) {
            refreshMessages();
        }
    }

    /** Removes the message from the local conversation once the user confirmed. */
    public static void confirmMessageDelete(ChattingActivity activity, EMMessage message) {
        // Removes the message from the local conversation only; the list is not refreshed here.
        activity.getConversation().removeMessage(message.getMsgId());
    }

    /** Takes the user's own message back. */
    public static void confirmMessageOption(ChattingActivity activity, EMMessage message) {
        activity.chatList.revokeMessage(message, true);
    }

    /** Copies a picture of a message into the pictures folder; the copy, or null when it failed. */
    public static File saveImageFile(ChattingActivity activity, File source) {
        // Pictures and voices share copyToPublicDir; only the public folder type differs.
        return copyToPublicDir(source, Environment.DIRECTORY_PICTURES);
    }

    /** Copies a voice message's sound into the music folder; the copy, or null when it failed. */
    public static File saveVoiceFile(ChattingActivity activity, File source) {
        return copyToPublicDir(source, Environment.DIRECTORY_MUSIC);
    }

    private static File copyToPublicDir(File source, String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // Returns null when the folder neither exists nor can be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The copy keeps the source's file name: a source "abc.jpg" becomes "abc.jpg" in the
        // public folder.
        File target = new File(dir, source.getName());
        return FileUtils2.copyFile(source, target) ? target : null;
    }

    /** Lets the gallery know the saved file and tells where it went. */
    public static void onFileSaved(ChattingActivity activity, File file) {
        activity.handler.post(new MediaScanRunnable(activity, file));
        // The toast shows the full path of the saved file.
        Toast.makeText(activity, activity.getString(R.string.chat_file_saved, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog getProgressDialog(ChattingActivity activity) {
        return activity.progressDialog;
    }

    public static ChatMessageList getMessageCache(ChattingActivity activity) {
        return activity.chatList;
    }

    public static VoiceRecorderView getVoiceRecorderView(ChattingActivity activity) {
        return activity.voiceRecorderView;
    }

    public static SendHelper getSendHelper(ChattingActivity activity) {
        return activity.sendHelper;
    }

    public static GroupInfoStore getGroupInfoStore(ChattingActivity activity) {
        return activity.groupInfoStore;
    }

    public static TextView getUnreadTip(ChattingActivity activity) {
        return activity.unreadTip;
    }

    /** The unread tip scrolls to the first unread message. */
    @Override
    public void onClick(View v) {
        if (v == unreadTip) {
            // The tip is hidden first, whether or not a target is known.
            unreadTip.setVisibility(View.GONE);
            // firstUnreadId stays null until getUnreadSummary has found a message; until then the
            // tip only closes.
            if (messageCounter.firstUnreadId != null) {
                ChatMessageList.scrollToMessage(chatList, messageCounter.firstUnreadId);
            }
        }
    }

    /** A copy of a voice message's sound under a name with its type, to be forwarded; null when it failed. */
    public static File prepareVoiceFile(ChattingActivity activity, File source) {
        File dir = new File(activity.getCacheDir(), "voice_forward");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = source.getName();
        // ".amr" is added only when it is missing: "v1" becomes "v1.amr", and "v1.amr" stays as it
        // is.
        File target = new File(dir, name.endsWith(".amr") ? name : name + ".amr");
        return FileUtils2.copyFile(source, target) ? target : null;
    }

    public static void forwardVoice(ChattingActivity activity, EMMessage message, Attachment attachment) {
        AttachmentMenu.forwardAttachment(activity, attachment);
    }

    /** Forwards the attachment of a message; a voice message's sound is first made an attachment. */
    public void forwardAttachment(EMMessage message, Attachment attachment) {
        hidePopup();
        // A voice without an attachment is converted by VoiceForwardTask on the executor; with
        // neither an attachment nor a voice, nothing happens.
        if (attachment == null && message.getType() == EMMessage.Type.VOICE) {
            new VoiceForwardTask(this, message).executeOnExecutor(executor);
        } else if (attachment != null) {
            AttachmentMenu.forwardAttachment(this, attachment);
        }
    }

    public static void onAttachmentOptionClicked(ChattingActivity activity, EMMessage message, Attachment attachment) {
        activity.hidePopup();
        // The menu is anchored to the list itself, not to the pressed row.
        activity.showMessageMenu(activity.chatListView, message, attachment, null);
    }

    /** Opens the group chat the card of a message names. */
    public static void showGroupInfo(ChattingActivity activity, GroupChatInfo info) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        // The group id and the card's name go in "imGroupName" and "title", so the new screen
        // opens as a group chat with its title already set.
        intent.putExtra("imGroupName", info.getGroupChatId());
        intent.putExtra("title", info.getName());
        activity.startActivity(intent);
    }

    /** A tap on a message closes the open menu. */
    public static void handleMessageClick(ChattingActivity activity, EMMessage message) {
        activity.hidePopup();
    }

    /** A tapped text of a message: a link opens, other text goes into the input. */
    public static void onTextClick(ChattingActivity activity, String text) {
        activity.hidePopup();
        if (text != null && (text.startsWith("http://") || text.startsWith("https://"))) {
            activity.onUrlClick(null, null, text);
        } else if (!TextUtils.isEmpty(text)) {
            activity.footerFragment.appendInputText(text);
        }
    }

    /** The groups chosen in the group picker go out as group cards. */
    public static void showGroups(ChattingActivity activity, List<Group> groups) {
        for (Group group : groups) {
            // Each group becomes its own card and is sent on its own; a group that gives no card
            // is skipped.
            Attachment card = ForwardHelper.fromGroup(group);
            if (card != null) {
                activity.sendAttachment(card);
            }
        }
    }

    /** Lets the user pick a file of the phone to send. */
    public static void openLocalFile(ChattingActivity activity) {
        // The file manager's answer comes back under REQUEST_LOCAL_FILE.
        activity.startActivityForResult(new Intent(activity, FileManagerActivity.class), REQUEST_LOCAL_FILE);
    }

    /** Lets the user pick a file he put in from the computer. */
    public static void openPcFile(ChattingActivity activity) {
        activity.startActivityForResult(new Intent(activity, CloudFileListActivity.class), REQUEST_CLOUD_FILE);
    }

    /**
     * Request codes for the pickers; each must differ from the others and from the literal 65337
     * used for the live picker, since onActivityResult tells results apart by these codes alone.
     */
    private static final int REQUEST_LOCAL_FILE = 0x104;
    private static final int REQUEST_CLOUD_FILE = 0x105;
    private static final int REQUEST_PICK_ALBUM = 0x106;
    private static final int REQUEST_LOCATION = 0x107;
    /**
     * The follow and stop-following pages return under these codes, and onActivityResult hides the
     * loading view for both.
     */
    private static final int REQUEST_FOLLOW = 65285;
    private static final int REQUEST_UNFOLLOW = 65284;

    /** Sends the resources the user chose, each as an attachment. */
    public static void sendResources(ChattingActivity activity, List<Resource> resources) {
        List<Attachment> attachments = new ArrayList<>();
        for (Resource resource : resources) {
            // Each resource is turned into an attachment for the current account; resources that
            // give none are dropped.
            Attachment attachment = ForwardHelper.fromResource(resource, AccountManager.getInstance().getCurrentAccount());
            if (attachment != null) {
                attachments.add(attachment);
            }
        }
        if (!attachments.isEmpty()) {
            // All attachments go out in one call, followed by one refresh; nothing is sent when
            // none could be converted.
            activity.sender.sendAttachments(activity.chatId, activity.isGroup, attachments);
            activity.refreshMessages();
        }
    }

    /** Shows the wait while the contact's friendship is being changed. */
    public static void prepareRequest(ChattingActivity activity) {
        // onActivityResult hides the view again when the follow or stop-following page returns.
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    /** Opens the page that follows (add true) or stops following the person. */
    public static void openContactAction(ChattingActivity activity, String uid, String puid, boolean add, int requestCode) {
        // The loading view shown by prepareRequest is hidden on return only when requestCode is
        // REQUEST_FOLLOW or REQUEST_UNFOLLOW.
        ValidateFriendActivity.startForResult(activity, requestCode, uid, puid, add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each block tests its own request code, so a result enters at most one block; the album's
        // pictures are read from "selectedBmp" as a List of ImageItem.
        if (requestCode == REQUEST_PICK_ALBUM && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("selectedBmp") != null) {
            // The album hands back the picked pictures; they go out one by one, in order.
            new SendImagesTask(this, (List<ImageItem>) data.getSerializableExtra("selectedBmp")).executeOnExecutor(executor);
        }
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null
                && data.getParcelableArrayListExtra("attachmentList") != null) {
            // The map hands back the place as an attachment, sent as the chat's other attachments are.
            handler.post(new SendAttachmentsRunnable(this, data.getParcelableArrayListExtra("attachmentList")));
        }
        // Every picked file becomes its own file message, sent in list order, and one refresh
        // follows; a missing "selectFile" sends nothing.
        if (requestCode == REQUEST_LOCAL_FILE && resultCode == RESULT_OK && data != null && data.getBundleExtra("data") != null) {
            // The phone's file picker hands back the picked file in "selectFile" of its "data" bundle.
            List<File> files = (List<File>) data.getBundleExtra("data").getSerializable("selectFile");
            if (files != null) {
                for (File file : files) {
                    sender.sendMessage(chatId, isGroup, EMMessage.createFileSendMessage(file.getPath(), chatId));
                }
                refreshMessages();
            }
        }
        if (requestCode == 65337 && resultCode == RESULT_OK && data != null && data.getParcelableExtra("chatLiveInfo") != null) {
            // The live picker (ChatLiveItemClickListener) hands back the chosen live in "chatLiveInfo".
            openChatLive((ChatLiveInfo2) data.getParcelableExtra("chatLiveInfo"));
        }
        // The loading view is hidden whatever the result, a cancel included.
        if (requestCode == REQUEST_FOLLOW || requestCode == REQUEST_UNFOLLOW) {
            loadingView.setVisibility(View.GONE);
            // Only a successful change in a one-to-one chat fetches the person again;
            // ChattingContactCallback receives the new data.
            if (resultCode == RESULT_OK && !isGroup) {
                // The person is read again from the server, which knows the new friendship.
                ContactPersonManager.getInstance(this).fetchPersons(java.util.Collections.singleton(chatId),
                        new PersonInfoTask(this, new ChattingContactCallback(this)));
            }
        }
    }

    /** After the contact is known: his name titles the chat. */
    public void updateContactViews() {
        // A contact without a name leaves the title unchanged.
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getName())) {
            tvTitle.setText(contactInfo.getName());
        }
    }

    public void openChatLive(ChatLiveInfo2 info) {
        // Opening is posted, so it runs after onActivityResult and the current main-thread work
        // have finished.
        handler.post(new app.chat.group2.OpenLiveRunnable(this, info));
    }

    /** Plays the live stream in a player that takes it. */
    public void openLive(ChatLiveInfo2 info) {
        ChatLiveInfo2.DownloadUrl url = info.getDownloadUrl();
        // Without a download address nothing opens.
        if (url == null) {
            return;
        }
        // The HLS address is preferred, and the plain http one is used only when the HLS one is
        // empty; either opens through onUrlClick, which needs an app that can handle it.
        String address = !TextUtils.isEmpty(url.getHls()) ? url.getHls() : url.getHttp();
        if (!TextUtils.isEmpty(address)) {
            onUrlClick(null, null, address);
        }
    }
}
