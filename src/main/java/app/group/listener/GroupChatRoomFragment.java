/*
 * Shows one group chat room: onCreateView inflates the layout, queues a room join, registers the
 * fragment as a chat-manager delegate and a broadcast receiver, wires the views and queues a
 * history load. Tasks run on a five-thread executor. Their callbacks and the delegate callbacks
 * post numbered messages to MessageHandler, which edits the shared message list and adapter: 1
 * ends the pull refresh, 2 prepends a history page, 3 appends a sent message, 4 appends a received
 * one and 5 reports a failed send. The newest message id is saved per room to spot unread
 * messages, and onDestroy unregisters and queues a leave.
 */
package app.group.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.attachment.media.PreferenceUtils;
import app.chat.group.CxChatClient;
import app.chat.group2.AttachPanelFragment;
import app.chat.group2.ExpressionFragment;
import app.chat.group2.ExpressionPanelCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.ChatMessageAdapter;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.chat.widget.ChatFooterEditText;
import com.fanzhou.refresh.PullToRefreshBase;
import com.fanzhou.refresh.PullToRefreshListView;
import com.ndk.cxim.CXIMDefines;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;
import com.ndk.cxim.room.CXIMChatRoom;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 圈子聊天室
 */

@NBSInstrumented
public class GroupChatRoomFragment extends BaseFragment implements
        app.im.delegate.ChatRoomView, View.OnClickListener, ExpressionPanelCallback {

    public static final int REQUEST_CODE_GROUP = 65313;
    public static final int REQUEST_CODE_TOPIC = 65314;

    public static final String TAG = "GroupChatRoomFragment";

    /**
     * Room to join and to address messages to, set before the view exists; its decimal string is
     * also the preference key for this room's saved message id.
     */
    public int roomId;
    public ExpressionFragment smileFragment;
    public AttachPanelFragment pictureFragment;
    /**
     * Captured in onCreateView before any task is queued; the join, send and leave tasks reach
     * CxChatClient through it.
     */
    public Context appContext;
    public View rootView;
    public ChatFooterEditText inputEditText;
    public ImageView smileButton;
    public ImageView keyboardButton;
    public TextView sendButton;
    public PullToRefreshListView refreshListView;
    public ListView messageListView;
    /**
     * Assigned by the join callback once joining succeeds; while it is null, sendTextMessage shows
     * the join error and sends nothing.
     */
    public CXIMChatRoom chatRoom;

    /**
     * Shared with the adapter: history pages go in at index 0 and sent or received messages are
     * appended, so index 0 is the oldest loaded message and the last element the newest.
     */
    public List<CXIMMessage> messages = new ArrayList<CXIMMessage>();
    public ChatMessageAdapter messageAdapter;
    public StatusReceiver statusReceiver;

    /**
     * Set from the first history page when that page's newest id is greater than the id saved for
     * this room.
     */
    public boolean hasNewMessage;
    /**
     * "0" until the first history page arrives, then the id at index 0; while it is "0", handler
     * code 2 runs the unread check.
     */
    public String lastMessageId = "0";

    public MessageCallback messageCallback;

    /**
     * With five threads, up to five join, history, send or leave tasks can run at once, and their
     * completion order is not fixed.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Emoji items are inserted at the cursor, or appended when the cursor is negative or at the
     * end; for text "ab" with the cursor at 2 the span is appended. Exceptions are logged, not
     * thrown.
     */
    @Override
    public void onSmileSelected(SmileUtils.SmileItem smileItem) {
        try {
            if (!"[del]".equals(smileItem.key)) {
                int idx = inputEditText.getSelectionStart();
                // 获取默认表情
                Spannable spann = SmileUtils.getSmiledText(getActivity(), smileItem);
                Editable mText = inputEditText.getEditableText();
                if (idx >= 0 && idx < mText.length()) {
                    mText.insert(idx, spann);
                } else {
                    mText.append(spann);
                }
            } else {

                // The "[del]" item reuses the edit text's own DEL key handling rather than editing
                // the text directly.
                final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            }
        } catch (Exception e) {
            Log.i(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public boolean canInsertText(CharSequence charSequence) {
        return false;
    }

    /**
     * Attachment panel choices only show a short tip naming the choice; any other resource id does
     * nothing.
     */
    @Override
    public void selectIndex(int resId) {
        if (resId == R.string.attach_take_pic) {
            ToastUtils2.showTip(getActivity(), "拍照");
        } else if (resId == R.string.attach_picture) {
            ToastUtils2.showTip(getActivity(), "相册");
        }

    }

    /**
     * This and the delegate callbacks below through onConnectionChanged are empty, so those events
     * leave the screen unchanged.
     */
    @Override
    public void onExpressionSelected(ExpressionInfo expressionInfo) {

    }

    @Override
    public void hidePopup() {

    }

    @Override
    public void onMessageChanged(CXIMMessage message) {

    }

    @Override
    public void onMessageProgress(CXIMMessage message, float progress) {

    }

    @Override
    public void onAttachmentDownloaded(CXIMMessage message, boolean isSuccess) {

    }

    @Override
    public void onMessagesReceived(ArrayList<CXIMMessage> list) {

    }

    @Override
    public void onMessageRemoved(CXIMMessage message) {

    }

    @Override
    public void onAttachmentUploaded(CXIMMessage message, boolean isSuccess) {

    }

    @Override
    public void onConnectionChanged() {

    }

    // 消息回调
    @Override
    public void onMessageReceived(CXIMMessage message) {

        Log.i(TAG,"接收到消息    msgid: " + message.getMessageId());
        // The list is not touched here; the message travels to MessageHandler as code 4, which
        // appends it on the handler's thread.
        Message msg = handler.obtainMessage();
        if (message != null) {
            msg.what = 4;
            msg.obj = message;
            handler.sendMessage(msg);
        }

    }


    @Override
    public void onMessageSent(CXIMMessage message, int code) {
        Log.i(TAG,"sendMessage | state:" + code  + "   msgid: " + message.getMessageId() );
        //判断是否发送成功
        //如果失败，显示提示
        if (1 == code && message != null) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = message;
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 5;
            handler.sendMessage(msg);
        }



    }

    public static GroupChatRoomFragment newInstance(int roomId) {
        GroupChatRoomFragment fragment = new GroupChatRoomFragment();
        fragment.setRoomId(roomId);
        return fragment;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Emoji button: the expression panel is created once and reused.
            // setInputVisible(false) followed by setSmileInputVisible(true) leaves the keyboard
            // and send buttons visible and the smile button gone.
            case R.id.smile_msg:
                if (smileFragment == null) {
                    smileFragment = new ExpressionFragment();
                    smileFragment.setCallback(this);
                }
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_group_chatroom_container, smileFragment).commitAllowingStateLoss();
                setInputVisible(false);
                setSmileInputVisible(true);
                break;
            // Picture button: each tap puts a new attachment panel in the container and the field
            // points at the newest one; only the keyboard button stays visible.
            case R.id.img_msg:
                setInputVisible(false);
                pictureFragment = new AttachPanelFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_group_chatroom_container, pictureFragment).commitAllowingStateLoss();
                break;
            case R.id.tv_group_chatroom_send:
                sendTextMessage(inputEditText.getText().toString());
                break;
            // Because setInputVisible(true) runs last, the smile and send buttons end up visible
            // and the keyboard button gone.
            case R.id.iv_keyboard:
                setSmileInputVisible(false);
                setInputVisible(true);
                inputEditText.requestFocus();
                break;
            default:
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Holds the fragment through a weak reference so queued messages do not keep it alive, and
     * drops each message once the fragment is collected or has no activity.
     */
    static class MessageHandler extends Handler {

        public final WeakReference<GroupChatRoomFragment> owner;

        public MessageHandler(GroupChatRoomFragment owner) {
            super();
            this.owner = new WeakReference<GroupChatRoomFragment>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            final GroupChatRoomFragment outer = this.owner.get();
            if (outer == null || outer.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    outer.refreshListView.onRefreshComplete();
                    break;
                case 2:
                    // A history page; its last element is treated as the newest message.
                    ArrayList<CXIMMessage> messages = (ArrayList<CXIMMessage>) msg.obj;
                    Log.i(TAG,"拉取消息:success   消息条数:" + messages.size());
                    // Only the first page checks for unread messages: its newest id is compared as
                    // a number with the saved id, default 0, so saved 120 and a page ending at 125
                    // gives true. An empty page or an unparsable id throws, is caught, and leaves
                    // the flag unchanged.
                    if (StringUtils3.isEqual(outer.lastMessageId,"0")) {
                        try {
                            long recMostRecentMessageId = Long.parseLong(PreferenceUtils.getString(outer.getActivity(), outer.roomId + "", "0"));
                            Log.i(TAG,"保存的MessageId: " + recMostRecentMessageId);
                            Log.i(TAG,"最新的MessageId: " + messages.get(messages.size()-1).getMessageId());
                            outer.hasNewMessage = Long.parseLong(messages.get(messages.size() - 1).getMessageId())
                                    > recMostRecentMessageId;
                            Log.i(TAG,"有新消息么: " + outer.hasNewMessage);
                        } catch (Exception e) {

                        }
                        if (outer.hasNewMessage & (outer.messageCallback != null)) {
                            outer.messageCallback.onNewMessage();
                        }
                    }


                    // Prepending keeps older history above what is shown; setMessages receives the
                    // same list object the adapter was created with.
                    outer.messages.addAll(0, messages);
                    outer.messageAdapter.setMessages(outer.messages);
                    outer.messageAdapter.notifyDataSetInvalidated();
                    // Posted to the list view so the selection is applied after it handles the
                    // data change.
                    outer.messageListView.post(new ScrollToBottomTask(this, messages));
                    if (outer.messages != null && outer.messages.size() > 0) {
                        // Once the oldest id is recorded it is no longer "0", so the unread check
                        // above is skipped for later pages.
                        outer.lastMessageId = outer.messages.get(0).getMessageId();
                    }
                    outer.refreshListView.onRefreshComplete();
                    break;
                // Send succeeded: the button disabled in sendTextMessage is re-enabled, the
                // message appended, the input cleared, the newest id saved and the panels reset.
                case 3:
                    outer.sendButton.setClickable(true);
                    CXIMMessage sendMessage = (CXIMMessage) msg.obj;

                    outer.messages.add(sendMessage);
                    outer.messageAdapter.notifyDataSetChanged();
                    // 把输入框置为空
                    outer.inputEditText.setText("");
                    if (outer.messages != null && outer.messages.size() > 0) {
                        outer.lastMessageId = outer.messages.get(0).getMessageId();
                    }
                    // Saves the last element, the message just sent, as this room's seen id.
                    outer.saveLastMessageId();

                    outer.hideInputPanels();
                    break;
                // A received message is appended and the callback notified; unlike after a send,
                // the saved id is left unchanged.
                case 4:
                    CXIMMessage recMessage = (CXIMMessage) msg.obj;
                    outer.messages.add(recMessage);
                    outer.messageAdapter.notifyDataSetChanged();
                    if (outer.messageCallback != null) {
                        outer.messageCallback.onNewMessage();
                    }
                    break;
                // Send failed: only the button is re-enabled, so the typed text stays in the
                // input.
                case 5:
                    outer.sendButton.setClickable(true);
                    // 消息失败;
                    ToastUtils2.showTip(outer.getActivity(), "发送失败");
                    break;
            }
        }
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread constructing
     * the fragment; tasks and delegate callbacks reach the views only through it.
     */
    public final MessageHandler handler = new MessageHandler(this);

    /**
     * Builds a chat-room text message for roomId and queues it; empty text or a room not yet
     * joined shows a message and sends nothing.
     */
    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(getActivity(), R.string.topic_not_empty);
            return;
        }
        if (chatRoom == null) {
            Toast.makeText(getActivity(), R.string.tip_join_chat_room_error, Toast.LENGTH_SHORT).show();
            return;
        }


        CXIMMessage message = new CXIMMessage();
        message.setRecvUid(roomId + "");
        message.setConversationType(CXIMDefines.CXIMConversationType.CT_CHATROOM);
        message.setMessageType(CXIMDefines.CXMessagetype.MT_Chat);
        //MessageBody
        CXIMTextMessageBody body = new CXIMTextMessageBody();
        body.setTextContent(content);
        //Message
        message.addBody(body);

        // The button stays unclickable until handler code 3 or 5, so a second tap cannot queue the
        // same text again.
        executor.execute(new SendMessageTask(this, message));
        sendButton.setClickable(false);
    }

    /**
     * Skipped if the executor is shut down; other classes also start it through
     * triggerLoadHistory.
     */
    private void loadHistory() {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new LoadMessagesTask(this));
    }


    /**
     * When the fragment is built and inflated on the main thread, handler codes 1 and 2 are
     * handled only after this returns, so initViews has built the views even though the join is
     * queued first. appContext must be set before the tasks and the delegate registration read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_chatroom, container, false);
        appContext = getActivity().getApplicationContext();
        loadLatestMessages();
        registerMessageDelegate();
        registerStatusReceiver();
        initViews();
        loadHistory();
        return rootView;
    }

    /**
     * The receiver and delegate are removed before the leave task is queued, so no further
     * broadcasts or chat callbacks arrive; the leave is skipped if the executor is shut down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterStatusReceiver();
        CxChatClient.getInstance(appContext).getChatManager().removeDelegate(this);
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new LeaveChatRoomTask(this));
    }

    // 切换文字输入和软键盘
    public void setInputVisible(boolean flag) {
        // true shows smile and send, hides the keyboard button and asks for the soft keyboard;
        // false does the reverse, hides the soft keyboard from the focused view and clears the
        // input's focus.
        keyboardButton.setVisibility(flag ? View.GONE : View.VISIBLE);
        smileButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag && imm != null) {
            imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // 隐藏软盘
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            inputEditText.clearFocus();
        }
    }

    /**
     * Whenever the page becomes visible to the user, panels and soft keyboard are reset through
     * hideInputPanels.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hideInputPanels();
        }
    }

    /**
     * setInputVisible(false) then setSmileInputVisible(false) leaves only the smile button
     * visible, keyboard and send hidden, and both panels hidden.
     */
    public void hideInputPanels() {
        setInputVisible(false);
        setSmileInputVisible(false);
    }

    // 切换表情面板
    public void setSmileInputVisible(boolean flag) {
        // Hiding also hides the attachment panel, but showing only shows the emoji panel.
        smileButton.setVisibility(flag ? View.GONE : View.VISIBLE);
        keyboardButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            if (smileFragment != null) {
                // Shown through the activity's fragment manager, which the panel was added through.
                getActivity().getSupportFragmentManager().beginTransaction().show(smileFragment).commitAllowingStateLoss();
            }
        } else {
            if (smileFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().hide(smileFragment).commitAllowingStateLoss();
            }
            if (pictureFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().hide(pictureFragment).commitAllowingStateLoss();
            }
        }
    }

    public void registerMessageDelegate() {
        CxChatClient.getInstance(appContext).getChatManager().addDelegate(this);
    }

    /**
     * Reads views from rootView, so the layout must be inflated first; the keyboard button starts
     * hidden, which makes the smile button the initial toggle.
     */
    public void initViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_group_chatroom);
        inputEditText = (ChatFooterEditText) rootView.findViewById(R.id.et_group_chatroom_msg);
        smileButton = (ImageView) rootView.findViewById(R.id.smile_msg);
        keyboardButton = (ImageView) rootView.findViewById(R.id.iv_keyboard);
        sendButton = (TextView) rootView.findViewById(R.id.tv_group_chatroom_send);
        sendButton.setOnClickListener(this);
        smileButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        keyboardButton.setVisibility(View.GONE);

        inputEditText.setOnFocusChangeListener(new FocusToggleListener(this));
        inputEditText.addTextChangedListener(new TextLengthWatcher(this));
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        messageListView = refreshListView.getRefreshableView();
        messageListView.setOnTouchListener(new TouchDismissListener(this));
        //设置左右边距
        messageListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        messageListView.setDividerHeight(20);
        messageListView.setPadding(20, 0, 20, 0);

        messageAdapter = new ChatMessageAdapter(getActivity(), messages);
        messageListView.setAdapter(messageAdapter);
    }


    /**
     * Queues the join task, not a message load; the status receiver calls it again on each
     * "success" broadcast.
     */
    public void loadLatestMessages() {
        if (!executor.isShutdown()) {
            executor.execute(new JoinChatRoomTask(this));
        }
    }

    /**
     * Saves the newest message's id with the room id as key, e.g. room 42 ending with id "125"
     * stores "125" under "42"; an empty list saves nothing, so the stored value is never reset
     * here.
     */
    public void saveLastMessageId() {
        if (messages != null && messages.size() > 0) {
            PreferenceUtils.putString(getActivity(), roomId + "",
                    messages != null && messages.size() > 0 ? messages.get(messages.size() - 1).getMessageId()
                            : "0");
        }
    }

    /**
     * Re-queues the join on a "success" broadcast; "failure" is registered but produces no action.
     */
    private class StatusReceiver extends BroadcastReceiver {

        public StatusReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("success".equals(intent.getAction())) {
                loadLatestMessages();
            }
        }
    }

    /**
     * Registered on the activity, so it must be unregistered on the same activity, which onDestroy
     * does.
     */
    private void registerStatusReceiver() {
        statusReceiver = new StatusReceiver();
        final IntentFilter itemFilter = new IntentFilter();
        itemFilter.addAction("success");
        itemFilter.addAction("failure");
        getActivity().registerReceiver(statusReceiver, itemFilter);
    }

    private void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            getActivity().unregisterReceiver(statusReceiver);
        }
    }

    public void setMessageCallback(MessageCallback callback) {
        this.messageCallback = callback;
    }

    /**
     * Called from MessageHandler for each received message and when the first history page holds
     * messages newer than the saved id.
     */
    public interface MessageCallback {

        void onNewMessage();
    }

    /**
     * Sends on an executor thread; the result callback maps code 1 with a message to handler code
     * 3 and anything else to code 5, the same mapping as onMessageSent.
     */
    private static class SendMessageTask implements Runnable {

        private final GroupChatRoomFragment outerHandler;
        private final CXIMMessage message;

        public SendMessageTask(final GroupChatRoomFragment outerHandler, final CXIMMessage message) {
            super();
            this.outerHandler = outerHandler;
            this.message = message;
        }

        @Override
        public void run() {

            CxChatClient.getInstance(outerHandler.appContext).sendMessage(message, (chatRoomView, msg, code) -> {
                if (outerHandler == null) {
                    return;
                }
                //判断是否发送成功
                //如果失败，显示提示
                if (1 == code && msg != null) {
                    Message message = outerHandler.handler.obtainMessage();
                    message.what = 3;
                    message.obj = msg;
                    outerHandler.handler.sendMessage(message);
                } else {
                    Message message = outerHandler.handler.obtainMessage();
                    message.what = 5;
                    outerHandler.handler.sendMessage(message);
                }
            });


        }


    }

    /**
     * On code 1 with a room it stores the room and posts handler code 1; other results post
     * nothing, so chatRoom stays null and sends show the join error.
     */
    private static class JoinChatRoomTask implements Runnable {

        private final GroupChatRoomFragment outerHandler;

        public JoinChatRoomTask(final GroupChatRoomFragment outerHandler) {
            super();
            this.outerHandler = outerHandler;
        }

        @Override
        public void run() {

            CxChatClient.getInstance(outerHandler.appContext)
                    .joinChatRoom(outerHandler.roomId, (chatRoomView, chatRoom, code) -> {
                        if (outerHandler == null) {
                            return;
                        }
                        if (1 == code && chatRoom != null) {
                            //修改chatRoomFragment中的chatRoom
                            outerHandler.chatRoom = chatRoom;
                            Message message = outerHandler.handler.obtainMessage();
                            message.what = 1;
                            outerHandler.handler.sendMessage(message);
                        }
                    });

        }

    }

    /**
     * Leaves roomId passing false as the second argument; the callback takes no action on the
     * result.
     */
    private static class LeaveChatRoomTask implements Runnable {

        private final GroupChatRoomFragment outerHandler;

        public LeaveChatRoomTask(final GroupChatRoomFragment outerHandler) {
            super();
            this.outerHandler = outerHandler;
        }

        @Override
        public void run() {

            CxChatClient.getInstance(this.outerHandler.appContext).leaveChatRoom(outerHandler.roomId, false,
                    (chatRoomView, chatRoom, code) -> {
                        if (outerHandler == null) {
                            return;
                        }
                    });

        }

    }

    /**
     * Static accessors through which separate listener and task classes reach this fragment's
     * state, history load and handler.
     */
    public static void triggerLoadHistory(GroupChatRoomFragment owner) {
        owner.loadHistory();
    }

    public static Context getAppContext(GroupChatRoomFragment owner) {
        return owner.appContext;
    }

    public static int getRoomId(GroupChatRoomFragment owner) {
        return owner.roomId;
    }

    public static String getLastMessageId(GroupChatRoomFragment owner) {
        return owner.lastMessageId;
    }

    public static Handler getMessageHandler(GroupChatRoomFragment owner) {
        return owner.handler;
    }

    public static void setChatRoom(GroupChatRoomFragment owner, CXIMChatRoom chatRoom) {
        owner.chatRoom = chatRoom;
    }
}
