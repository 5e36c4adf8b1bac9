package com.elnoren.mobile.chat.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.chat.group.MessageSender;
import app.chat.group2.ChatDetailClickListener;
import app.chat.group2.ChatMessageListener;
import app.chat.group2.ChatRecordAdapter;
import app.contacts.FriendActionListener;
import app.datalist.IntentExtras;
import app.contacts.dao.ContactCache;
import chat.info.ChatMessageItem;

/**
 * 聊天界面：启动时传入群聊id（"imGroupName"）或单聊对方（"imUsername"），显示本地会话的消息，
 * 发送文字、附件，收到本会话的消息时刷新列表。
 */
public class ChattingActivity extends FragmentActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler messageHandler = new Handler(Looper.getMainLooper());
    public final Executor executor = Executors.newSingleThreadExecutor();

    public String chatId;
    public String chatUserId;
    public String conversationId;
    public boolean isGroup;
    public int chatMode;
    public EMGroup group;
    public ContactPersonInfo person;
    public ContactPersonInfo userInfo;
    public ContactPersonInfo contactInfo;

    public TextView tvTitle;
    public View loadingView;
    public View progressView;
    public View noNetWorkView;
    public View chatPanel;
    public View attachmentContainer;
    public View anchorView;
    public PopupWindow popupWindow;
    public ListView messageListView;
    public ChatRecordAdapter messageAdapter;

    private final List<ChatMessageItem> messages = new ArrayList<>();
    private MessageSender sender;
    private ChatMessageListener messageListener;
    private ProgressDialog progressDialog;
    private boolean noNetWork;
    private String pendingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        // A group chat is opened with "imGroupName" (the group id), a one-to-one chat with "imUsername".
        String groupId = getIntent().getStringExtra("imGroupName");
        isGroup = !TextUtils.isEmpty(groupId);
        chatId = isGroup ? groupId : getIntent().getStringExtra("imUsername");
        chatUserId = chatId;
        conversationId = chatId;
        chatMode = getIntent().getIntExtra(IntentExtras.extraFrom, 0);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.pbWait);
        progressView = findViewById(R.id.chat_progress);
        noNetWorkView = findViewById(R.id.no_network);
        chatPanel = findViewById(R.id.chat_panel);
        attachmentContainer = findViewById(R.id.attachment_container);
        anchorView = findViewById(R.id.btnRight);
        messageListView = (ListView) findViewById(R.id.lvMessage);
        messageAdapter = new ChatRecordAdapter(this, messages);
        messageListView.setAdapter(messageAdapter);
        anchorView.setOnClickListener(new ChatDetailClickListener(this));
        sender = new MessageSender(this);
        if (isGroup) {
            group = EMClient.getInstance().groupManager().getGroup(chatId);
        } else {
            person = ContactCache.getInstance(this).getPerson(chatId);
            userInfo = person;
        }
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = group != null ? group.getGroupName() : person != null ? person.getName() : chatId;
        }
        tvTitle.setText(title);
        messageListener = new ChatMessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    private EMConversation getConversation() {
        return EMClient.getInstance().chatManager().getConversation(chatId,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
    }

    /** Reads the conversation's messages into the list; true when there are any. */
    public static boolean loadMessages(ChattingActivity activity) {
        List<EMMessage> all = activity.getConversation().getAllMessages();
        List<ChatMessageItem> items = new ArrayList<>();
        for (EMMessage message : all) {
            ChatMessageItem item = new ChatMessageItem();
            item.message = message;
            item.timestamp = message.getMsgTime();
            items.add(item);
        }
        synchronized (activity.messages) {
            activity.messages.clear();
            activity.messages.addAll(items);
        }
        return !items.isEmpty();
    }

    public void refresh() {
        loadMessages(this);
        messageAdapter.notifyDataSetChanged();
        messageListView.setSelection(messageAdapter.getCount() - 1);
    }

    public void refreshMessages() {
        refresh();
    }

    public static void onReceiveMessage(ChattingActivity activity) {
        activity.getConversation().markAllMessagesAsRead();
    }

    /** A message of this conversation: to this group, or from/to this person. */
    public boolean shouldHandle(EMMessage message) {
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
        String me = EMClient.getInstance().getCurrentUser();
        return me != null && (me.equals(group.getOwner()) || group.getAdminList().contains(me));
    }

    /** Looks the given uids up in the contact cache off the main thread and hands each one found to the listener. */
    public void loadContacts(final Set<String> uids, final FriendActionListener listener) {
        final List<String> targets = new ArrayList<>(uids);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String uid : targets) {
                    final ContactPersonInfo info = ContactCache.getInstance(ChattingActivity.this).getPerson(uid);
                    if (info != null) {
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
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setNoNetWork(ChattingActivity activity, boolean noNetWork) {
        activity.noNetWork = noNetWork;
    }

    public static void showNoNetWork(ChattingActivity activity) {
        Toast.makeText(activity, R.string.chat_no_network, Toast.LENGTH_SHORT).show();
    }

    public static String getPendingText(ChattingActivity activity) {
        String text = activity.pendingText;
        activity.pendingText = null;
        return text;
    }

    public String getInputHint() {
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
            pendingText = text;
            showTip(getString(R.string.chat_no_network));
            return;
        }
        sender.sendTextMessage(chatId, isGroup, text);
        refresh();
    }

    /** Sends an attachment to this conversation and shows it in the list. */
    public void sendAttachment(Attachment attachment) {
        sender.sendAttachment(chatId, isGroup, attachment);
        refresh();
    }

    public static void sendAttachment(ChattingActivity activity, EMMessage message, Attachment attachment) {
        activity.getConversation().removeMessage(message.getMsgId());
        activity.sendAttachment(attachment);
    }

    public void addAttachment(Attachment attachment) {
        sendAttachment(attachment);
    }

    public static void resendMessage(ChattingActivity activity, EMMessage message) {
        activity.sender.sendMessage(activity.chatId, activity.isGroup, message);
        activity.refresh();
    }

    public static void deleteMessage(ChattingActivity activity, EMMessage message) {
        activity.getConversation().removeMessage(message.getMsgId());
        activity.refresh();
    }

    /** Clears the conversation's local history after the user confirmed. */
    public static void handleDialogConfirm(ChattingActivity activity) {
        activity.getConversation().clearAllMessages();
        activity.refresh();
    }

    public static ProgressDialog getProgressDialog(ChattingActivity activity) {
        return activity.progressDialog;
    }
}
