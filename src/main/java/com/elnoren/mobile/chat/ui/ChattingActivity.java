package com.elnoren.mobile.chat.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.account.verify.CertifyHelper;
import app.chat.attach.AttachmentClickHandler;
import app.chat.group.ChatMessageList;
import app.chat.group.ConversationManager;
import app.chat.group.MessageSender;
import app.chat.group2.ChatDetailClickListener;
import app.chat.group2.ChatFooterFragment;
import app.chat.group2.ChatRoomView;
import app.chat.group2.ChattingDismissListener;
import app.chat.group2.ChattingTouchListener;
import app.chat.group2.DismissClickListener2;
import app.chat.group2.MessageDeleteListener2;
import app.chat.group2.MessageOptionListener;
import app.chat.group2.ChattingUiRunnable;
import app.chat.group2.GroupLoadTask2;
import app.chat.group2.GroupRefreshRunnable;
import app.chat.model.GroupWrapper;
import app.chat.group2.ChattingCallback;
import app.chat.group2.ChatLoadTask;
import app.chat.group2.ChatMessageListener;
import app.chat.group2.ChatRecordAdapter;
import app.chat.group2.SendMessageTask;
import app.contacts.FriendActionListener;
import app.datalist.IntentExtras;
import chat.info.ChatAdapterCallback;
import app.contacts.dao.ContactCache;

/**
 * 聊天界面：启动时传入群聊id（"imGroupName"）或单聊对方（"imUsername"），显示本地会话的消息，
 * 发送文字、附件，收到本会话的消息时刷新列表。
 */
public class ChattingActivity extends FragmentActivity implements ChatMessageList.Presenter, ChatRoomView, ChatAdapterCallback {

    /** The message list view: scrolls to the newest row and can stop taking long presses while a menu is open. */
    public static class ChatListView extends ListView {
        private boolean disableSelection;

        public ChatListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setDisableSelection(boolean disableSelection) {
            this.disableSelection = disableSelection;
            setLongClickable(!disableSelection);
        }

        public boolean isAtBottom() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            return count == 0 || getLastVisiblePosition() >= count - 1;
        }

        public void scrollToBottom() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                setSelection(count - 1);
            }
        }

        /** Redraws the rows shown, e.g. after read receipts changed their state. */
        public void refresh() {
            invalidateViews();
        }
    }

    private static final long REVOKE_TIME_LIMIT = 2 * 60 * 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler messageHandler = new Handler(Looper.getMainLooper());
    public final Executor executor = Executors.newSingleThreadExecutor();

    public String chatId;
    public String chatUserId;
    public String conversationId;
    public boolean isGroup;
    public int chatMode;
    public GroupWrapper group;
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
    public View emptyView;
    public ChatListView chatListView;
    public ChatMessageList chatList;
    public ChatRecordAdapter messageAdapter;
    public ConversationManager conversationHelper;
    public ChatFooterFragment footerFragment;

    private MessageSender sender;
    private ChatMessageListener messageListener;
    private ProgressDialog progressDialog;
    private boolean noNetWork;
    private String pendingText;
    private String inputText;
    private boolean refreshing;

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
        emptyView = findViewById(R.id.chat_empty);
        chatListView = (ChatListView) findViewById(R.id.lvMessage);
        chatList = new ChatMessageList(this, chatListView, this, chatId);
        messageAdapter = new ChatRecordAdapter(this, ChatMessageList.getMessageList(chatList));
        chatListView.setAdapter(messageAdapter);
        anchorView.setOnClickListener(new ChatDetailClickListener(this));
        sender = new MessageSender(this);
        conversationHelper = ConversationManager.getInstance(this);
        chatListView.setOnTouchListener(new ChattingTouchListener(this));
        messageAdapter.setCallback(this);
        if (isGroup) {
            EMGroup cached = EMClient.getInstance().groupManager().getGroup(chatId);
            if (cached != null) {
                group = new GroupWrapper(cached);
            } else {
                // The input shows once the group is known.
                chatPanel.setVisibility(View.GONE);
                new GroupLoadTask2(this, chatId).executeOnExecutor(executor);
            }
        } else {
            person = ContactCache.getInstance(this).getPerson(chatId);
            userInfo = person;
        }
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = group != null ? group.getGroupName() : person != null ? person.getName() : chatId;
        }
        tvTitle.setText(title);
        footerFragment = new ChatFooterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_panel, footerFragment).commit();
        messageListener = new ChatMessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        new ChatLoadTask(this).executeOnExecutor(executor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGroup && group != null) {
            handler.post(new GroupRefreshRunnable(this));
        } else {
            scheduleTask(true, 0L);
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    private EMConversation getConversation() {
        return ChatMessageList.getConversation(chatList);
    }

    /** Reads the newest page of the conversation from the local store; true when there are messages. */
    public static boolean loadMessages(ChattingActivity activity) {
        EMConversation conversation = activity.getConversation();
        if (conversation.getAllMessages().isEmpty()) {
            conversation.loadMoreMsgFromDB(null, ChatMessageList.PAGE_SIZE);
        }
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
        chatList.refreshMessages();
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
        return me != null && (me.equals(group.getOwner())
                || group.getGroup() != null && group.getGroup().getAdminList().contains(me));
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
        refreshMessages();
    }

    /** Sends an attachment to this conversation and shows it in the list. */
    public void sendAttachment(Attachment attachment) {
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
    }

    /** The picture picked from the recent-image popup. */
    public static void handleSelectedImage(ChattingActivity activity, String path) {
        if (!TextUtils.isEmpty(path)) {
            sendImage(activity, path, "");
        }
    }

    /** Sends a recorded voice message of the given length in seconds, with its recognised text when there is one. */
    public void sendVoiceMessage(File file, String seconds, String voiceText) {
        EMMessage message = EMMessage.createVoiceSendMessage(file.getPath(), Integer.parseInt(seconds), chatId);
        if (!TextUtils.isEmpty(voiceText)) {
            message.setAttribute("voiceToText", voiceText);
        }
        sender.sendMessage(chatId, isGroup, message);
        refreshMessages();
    }

    /** Mentions the user in the input box. */
    public static void addUserName(ChattingActivity activity, String userName) {
        activity.footerFragment.appendInputText("@" + userName + " ");
    }

    public static void sendAttachment(ChattingActivity activity, EMMessage message, Attachment attachment) {
        activity.getConversation().removeMessage(message.getMsgId());
        activity.sendAttachment(attachment);
    }

    public void addAttachment(Attachment attachment) {
        sendAttachment(attachment);
    }

    public static void resendMessage(ChattingActivity activity, EMMessage message) {
        new SendMessageTask(activity, message, true).executeOnExecutor(activity.executor);
    }

    /** Asks before a message is deleted. */
    public static void deleteMessage(ChattingActivity activity, EMMessage message) {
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
            footerFragment.insertMention(contact);
        }
    }

    @Override
    public void removeById(String msgId) {
        getConversation().removeMessage(msgId);
    }

    @Override
    public void setEditable(boolean editable) {
        chatPanel.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMessageState(EMMessage message, boolean refresh) {
        EMClient.getInstance().chatManager().updateMessage(message);
        if (refresh) {
            refreshMessages();
        }
    }

    @Override
    public void onDataLoaded(String from, FriendActionListener listener) {
        loadContacts(java.util.Collections.singleton(from), listener);
    }

    @Override
    public String getMessageContent(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }

    @Override
    public void onUrlClick(View view, EMMessage message, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
        showMessageMenu(message);
    }

    @Override
    public void onRecordLongClick(View view, EMMessage message, Attachment attachment) {
        showMessageMenu(message);
    }

    /** Delete, and for one's own recent message take it back. */
    private void showMessageMenu(final EMMessage message) {
        final boolean revocable = canRevoke(message, true);
        String[] items = revocable
                ? new String[]{getString(R.string.chat_delete_message), getString(R.string.chat_revoke_message)}
                : new String[]{getString(R.string.chat_delete_message)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    deleteMessage(ChattingActivity.this, message);
                } else {
                    new AlertDialog.Builder(ChattingActivity.this)
                            .setMessage(R.string.chat_revoke_message_confirm)
                            .setPositiveButton(android.R.string.ok, new MessageOptionListener(ChattingActivity.this, message))
                            .setNegativeButton(android.R.string.cancel, new ChattingDismissListener(ChattingActivity.this))
                            .show();
                }
            }
        }).show();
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
        inputText = text.toString();
        CertifyHelper.checkCertify(this, new ChattingCallback(this));
        return true;
    }

    public void sendTextMessage() {
        String text = inputText;
        inputText = null;
        sendText(text);
    }

    @Override
    public void hide2() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void selectIndex(int index) {
        if (index < 0) {
            chatListView.scrollToBottom();
        } else {
            chatListView.setSelection(index);
        }
    }

    @Override
    public void onExpressionSelected(ExpressionInfo info) {
        footerFragment.appendInputText(info.getResName());
    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem smileItem) {
        footerFragment.appendInputText(smileItem.text);
    }

    public void onGroupLoaded(EMGroup loaded) {
        if (loaded != null) {
            group = new GroupWrapper(loaded);
            tvTitle.setText(group.getGroupName());
        }
    }

    public static void setRefreshing(ChattingActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    /** Updates the input and the no-network bar after the delay. */
    public void scheduleTask(boolean refresh, long delay) {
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
        activity.getConversation().removeMessage(message.getMsgId());
    }

    /** Takes the user's own message back. */
    public static void confirmMessageOption(ChattingActivity activity, EMMessage message) {
        activity.chatList.revokeMessage(message, true);
    }

    public static ProgressDialog getProgressDialog(ChattingActivity activity) {
        return activity.progressDialog;
    }
}
