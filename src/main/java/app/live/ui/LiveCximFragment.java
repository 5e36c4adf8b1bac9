/*
 * Runs the chat room under a live through CxChatClient and keeps the on-screen list in step with
 * it. Messages handed to onMessageReceived go into messageQueue. onMessage appends chat messages
 * under lock and turns commands into tasks on mainHandler. History pages are cut out on the
 * single-thread executor and inserted at the front. The separate listener and task classes act on
 * the fragment only through the static accessors at the end, so they share its fields and lock.
 * The view must exist before onActivityCreated starts the queue and registers the SDK delegate;
 * onDestroy undoes both.
 */
package app.live.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.live.LiveChatBar;
import com.elnoren.mobile.live.LiveChatMessage;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.refresh.PullToRefreshListView;
import com.ndk.cxim.CXIMChatManagerDelegate;
import com.ndk.cxim.CXIMDefines;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMMessageBody;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;
import com.ndk.cxim.room.CXIMChatRoom;
import com.ndk.cxim.room.CXIMChatRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.account.api.LiveApi;
import app.account.verify.CertifyHelper;
import app.chat.group.CxChatClient;
import app.contacts.loader.ContactPersonManager;
import app.net.resource.ClientBuilderFactory;
import app.search.BaseFragment;

/**
 * The chat room of a live on the CXIM chat SDK: the room's messages in a pull-to-refresh list
 * (pulling down loads older ones), sending through the chat bar, the room's silent flag (all
 * muted), and a long-press popup to copy, delete or report a message. Text messages also go out
 * as danmakus (MediaItem on the EventBus). Commands travel as CMD messages holding JSON:
 * {"silent":0|1} and {"delete":messageId}.
 */
public class LiveCximFragment extends BaseFragment implements CXIMChatManagerDelegate,
        ChatMessageQueue.ChatMessageListener, LiveChatBar.ChatBarListener {

    /**
     * Public loader id; the matching delete-check callbacks are handed out through
     * getChatLoaderCallbacks.
     */
    public static final int LOADER_DELETE = 52353;
    /**
     * One history page spans up to 20 stored messages before the oldest one shown. Non-chat
     * entries in that span are dropped, so a page can hold fewer than 20.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Counts failed callbacks, not extra attempts: the third failure for one text ends the
     * retries.
     */
    private static final int MAX_SEND_RETRY = 3;

    /** Gives the play time the danmaku of a message is shown at. */
    public interface DanMuTimeProvider {
        String getDanMuTime();
    }

    public LiveParams liveParams;
    public DanMuTimeProvider danMuTimeProvider;
    public PullToRefreshListView refreshList;
    public ListView listView;
    public LiveChatBar chatBar;
    public ChatMessageAdapter adapter;
    /**
     * Kept oldest first: history pages are inserted at index 0 and new messages appended. It is
     * changed from callbacks as well as the main thread, so additions and removals here hold lock.
     */
    public final List<LiveChatMessage> messages = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so history loads and connectivity checks run one at a time in the order
     * queued; shutdownNow in onDestroy stops it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Receives every message given to onMessageReceived; this fragment is its listener from
     * onActivityCreated until onDestroy stops it.
     */
    public final ChatMessageQueue messageQueue = new ChatMessageQueue();
    /**
     * Room-wide mute state: the owner's button flips it before the silent command is sent, and
     * updateSilentUi reads it.
     */
    public final AtomicBoolean silentFlag = new AtomicBoolean(false);
    /**
     * Set true when the last page reached the start of the stored history, that is, when at most
     * 20 stored entries lay before the oldest shown message.
     */
    public final AtomicBoolean noMoreHistory = new AtomicBoolean(false);
    /**
     * Size of the history page most recently inserted at the front.
     */
    public final AtomicInteger loadedCount = new AtomicInteger(0);
    public final AtomicInteger sendRetryCount = new AtomicInteger(0);
    public final Object lock = new Object();
    /**
     * The message chosen for deletion; the delete loader reads it under lock, and
     * removeSelectedMessage clears it.
     */
    public LiveChatMessage selectedMessage;
    /**
     * Holds the text that sendText sends; an empty value means nothing is waiting to be sent.
     */
    public String sendLocalId = "";
    /**
     * The text last entered in the chat bar; it is cleared after a successful send but kept when
     * all retries fail.
     */
    public String pendingText = "";
    public boolean canLoadMore;
    public boolean ready = true;
    /**
     * When true, onSendMessage sends at once; when false, it runs a certification check first.
     */
    public boolean barrageEnabled;
    public final LoaderManager.LoaderCallbacks<Boolean> chatLoaderCallbacks = new DeleteLoaderCallbacks();

    public static LiveCximFragment newInstance(LiveParams params) {
        LiveCximFragment fragment = new LiveCximFragment();
        Bundle args = new Bundle();
        args.putParcelable("liveParams", params);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDanMuTimeProvider(DanMuTimeProvider provider) {
        danMuTimeProvider = provider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveParams = getArguments().getParcelable("liveParams");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_cxim, container, false);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.lv_live_chat);
        listView = refreshList.getRefreshableView();
        chatBar = (LiveChatBar) view.findViewById(R.id.live_chat_bar);
        adapter = new ChatMessageAdapter(getActivity(), messages);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new ChatLongClickListener(this));
        listView.setOnTouchListener(new ReplayTouchListener(this));
        refreshList.setOnPullListener(new ChatRefreshListener(this));
        chatBar.setChatBarListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is set before the queue starts, so the first message taken from the queue
        // already has somewhere to go.
        messageQueue.setListener(this);
        messageQueue.start();
        CxChatClient.getInstance(getActivity()).getChatManager().addDelegate(this);
        // Either task runs on the main thread after this method returns, by which time
        // updateSilentUi has drawn the bar's initial, unmuted state.
        if (CxChatClient.getInstance(getActivity()).isConnected()) {
            mainHandler.post(new ChatRefreshTask2(this));
        } else {
            mainHandler.post(new ChatConnectErrorTask(this));
        }
        updateSilentUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is removed and the queue stopped before the room is left, so no further
        // messages reach a destroyed fragment.
        CxChatClient.getInstance(getActivity()).getChatManager().removeDelegate(this);
        messageQueue.stop();
        // shutdownNow interrupts a history load in progress, and removeCallbacksAndMessages(null)
        // drops every task still posted to mainHandler.
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        if (liveParams != null) {
            // Leaving the room is fire-and-forget: the result callback is empty.
            CxChatClient.getInstance(getActivity()).leaveChatRoom(liveParams.getChatRoomId(), false,
                    new CXIMChatRoomManager.ChatRoomCallback<CXIMChatRoom>() {
                        @Override
                        public void onResult(CXIMChatRoomManager manager, CXIMChatRoom result, int code) {
                        }
                    });
        }
    }

    private String roomId() {
        // For example, a chat room id of 123 gives the string 123, which onMessage compares with
        // each message's recvUid.
        return liveParams == null ? "" : String.valueOf(liveParams.getChatRoomId());
    }

    private boolean isOwner() {
        // The user is the owner when the signed-in account's puid equals the live's puid as text;
        // this is false without params. The owner gets the mute button, can type while the room is
        // muted, and sees Delete instead of Report.
        return liveParams != null && AccountManager.getInstance().getCurrentAccount().getPuid()
                .equals(String.valueOf(liveParams.getPuid()));
    }

    /** Joins the live's chat room; once in, the silent state is shown and the history loaded. */
    private void loadStreamInfo() {
        if (liveParams == null) {
            return;
        }
        CxChatClient.getInstance(getActivity()).joinChatRoom(liveParams.getChatRoomId(),
                new CXIMChatRoomManager.ChatRoomCallback<CXIMChatRoom>() {
                    @Override
                    public void onResult(CXIMChatRoomManager manager, CXIMChatRoom result, int code) {
                        // A code of 1 is treated as success here and in every send callback of
                        // this class.
                        if (code == 1) {
                            mainHandler.post(new ChatReloadTask(LiveCximFragment.this));
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    reportOnline();
                                }
                            });
                            // Called straight from the join callback; the load itself runs on the
                            // executor, and its result comes back through mainHandler.
                            loadMoreHistory();
                        } else {
                            mainHandler.post(new JoinChatRoomErrorTask(LiveCximFragment.this));
                        }
                    }
                });
    }

    /** Tells the live server that this user is in the room. */
    private void reportOnline() {
        // Skipped once detached. liveParams is used without a check because this is posted only
        // from the join success path, which loadStreamInfo reaches only with params set.
        if (getActivity() == null) {
            return;
        }
        LiveApi liveApi = ClientBuilderFactory.createClientBuilder().baseUrl(app.config.ApiUrls.LIVE_URL).create(LiveApi.class);
        liveApi.updateOnlineCount(liveParams.getStreamName(), liveParams.getVdoid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), liveParams.getIconUrl(),
                AccountManager.getInstance().getCurrentAccount().getName(), "1", liveParams.getCourseId())
                .observe(this, new NoopMessageObserver(this));
    }

    /** Loads the page of chat messages older than the oldest one shown. */
    private void loadMoreHistory() {
        final String oldestId;
        synchronized (lock) {
            // The oldest shown id is read under lock; the rest of the load runs on the executor
            // without it.
            oldestId = messages.isEmpty() ? null : messages.get(0).getCximMessage().getMessageId();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Asks for up to Integer.MAX_VALUE messages, so the page is cut out here rather
                // than by the SDK; the list is treated as oldest first.
                ArrayList<CXIMMessage> all = CxChatClient.getInstance(getActivity()).getChatRoomManager()
                        .LoadNumbersChatroomOfMessagesAfterMessageId(roomId(), Integer.MAX_VALUE, "0");
                // end is the index of the oldest shown message; with nothing shown, or if that id
                // is not in the list, it is the list's size.
                int end = all.size();
                if (oldestId != null) {
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).getMessageId().equals(oldestId)) {
                            end = i;
                            break;
                        }
                    }
                }
                ArrayList<CXIMMessage> page = new ArrayList<>();
                // Example: with 55 stored messages and the oldest shown at index 35, entries 15 to
                // 34 are taken and noMoreHistory is false. The next call has end 15, takes entries
                // 0 to 14 and sets noMoreHistory true.
                for (int i = Math.max(0, end - PAGE_SIZE); i < end; i++) {
                    if (all.get(i).getMessageType() == CXIMDefines.CXMessagetype.MT_Chat) {
                        page.add(all.get(i));
                    }
                }
                noMoreHistory.set(end <= PAGE_SIZE);
                // The page goes back to the main thread through ChatMessagesTask; nothing here
                // touches messages or the adapter.
                mainHandler.post(new ChatMessagesTask(LiveCximFragment.this, page));
            }
        });
    }

    private void appendHistory(List<CXIMMessage> history) {
        List<LiveChatMessage> older = new ArrayList<>();
        for (CXIMMessage message : history) {
            older.add(new LiveChatMessage(message));
        }
        synchronized (lock) {
            // Inserted at index 0 so that older messages stay above those already shown.
            messages.addAll(0, older);
        }
        // Replaced, not added to: it holds only the latest page's size, even when that page is
        // empty.
        loadedCount.set(older.size());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mainHandler.post(new ChatRefreshCompleteRunnable(this));
    }

    private void scrollToBottomDelayed() {
        // Posted to mainHandler, so onDestroy's removeCallbacksAndMessages cancels the scroll if
        // its 100 ms have not yet passed.
        mainHandler.postDelayed(new ScrollToBottomTask(this), 100);
    }

    private void updateSilentUi() {
        // Returns before onCreateView has made the bar; onActivityCreated calls this after the
        // view exists.
        if (chatBar == null) {
            return;
        }
        boolean silent = silentFlag.get();
        chatBar.setForbiddenButtonVisibility(isOwner() ? View.VISIBLE : View.GONE);
        chatBar.setForbiddenButtonImage(silent ? R.drawable.live_chat_forbidden : R.drawable.live_chat_not_forbidden);
        // The owner is never muted: input is disabled and the hint changed only when the room is
        // silent and the user is not the owner.
        boolean muted = silent && !isOwner();
        chatBar.setInputForbidden(muted);
        chatBar.setInputEnabled(!muted);
        chatBar.setHint(muted ? R.string.silenting : R.string.live_chat_hint);
    }

    private void updateChatBar() {
        if (chatBar != null) {
            chatBar.showKeyboard(false);
        }
    }

    private void showPopup(View anchor, final LiveChatMessage message) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        // The last argument makes the popup focusable, and the transparent background drawable
        // lets a touch outside the popup dismiss it.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copy reads the row's content text view when the row has one, else the whole row view.
        View textView = anchor.findViewById(R.id.tv_live_chat_content);
        content.addView(popupItem(R.string.live_chat_copy,
                new ChatNameClickListener(this, popup, textView != null ? textView : anchor)));
        // The owner gets Copy and Delete. Others get Copy and Report, except on their own
        // messages, which get only Copy.
        if (isOwner()) {
            content.addView(popupItem(R.string.live_chat_delete, new ChatMessageReloadListener(this, popup, message)));
        } else if (!AccountManager.getInstance().getCurrentAccount().getUid()
                .equals(message.getCximMessage().getSendUid())) {
            content.addView(popupItem(R.string.live_chat_report,
                    new ChatMessageRemoveListener(this, popup, message.getCximMessage())));
        }
        // Drawn from the row's left third and moved up by the row's height, so it covers the row
        // rather than hanging below it: a 300 x 120 px row gives offsets 100 and -120.
        popup.showAsDropDown(anchor, anchor.getWidth() / 3, -anchor.getHeight());
    }

    private TextView popupItem(int text, View.OnClickListener listener) {
        TextView item = new TextView(getActivity());
        // 10 dp in pixels: at density 3.0 that is 30 px left and right and 15 px top and bottom.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setTextColor(Color.WHITE);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("live_chat", text));
        }
    }

    /** Opens the report screen for one chat message of the live. */
    private void showReport(CXIMMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", AccountManager.getInstance().getAccount().getUid());
        bundle.putString("puid", AccountManager.getInstance().getAccount().getPuid());
        bundle.putString("type", "chat");
        bundle.putString("sourceIdstr", message.getMessageId());
        // If the JSON cannot be built, sourceContent is left out and the report screen still opens
        // with the other fields.
        try {
            JSONObject content = new JSONObject();
            content.put("sendUid", message.getSendUid());
            content.put("messageId", message.getMessageId());
            content.put("message", textOf(message));
            bundle.putString("sourceContent", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), GroupReportActivity.class);
        // The whole bundle travels as one extra named args.
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    private void removeSelectedMessage() {
        synchronized (lock) {
            if (selectedMessage != null) {
                // Removal uses the list's equality test. The selection is cleared in the same
                // locked block, so the delete loader never sees a removed message as selected.
                messages.remove(selectedMessage);
                selectedMessage = null;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static String textOf(CXIMMessage message) {
        // Only text bodies are joined, in body order; a message without one yields no text, so
        // command JSON must travel in a text body.
        StringBuilder text = new StringBuilder();
        for (CXIMMessageBody body : message.getMessageBodys()) {
            if (body instanceof CXIMTextMessageBody) {
                text.append(((CXIMTextMessageBody) body).getTextContent());
            }
        }
        return text.toString();
    }

    private CXIMMessage newRoomMessage(CXIMDefines.CXMessagetype type, String text) {
        CXIMMessage message = new CXIMMessage();
        // Every outgoing message, chat or command, gets a fresh random UUID as its id and the room
        // id as its recipient.
        message.setMessageId(UUID.randomUUID().toString());
        message.setSendUid(AccountManager.getInstance().getCurrentAccount().getUid());
        message.setRecvUid(roomId());
        message.setMessageType(type);
        message.setConversationType(CXIMDefines.CXIMConversationType.CT_CHATROOM);
        CXIMTextMessageBody body = new CXIMTextMessageBody();
        body.setTextContent(text);
        message.addBody(body);
        return message;
    }

    private void sendCommand(String key, Object value, final Runnable onFailure) {
        JSONObject command = new JSONObject();
        // A failed put drops the command without sending it or calling onFailure.
        try {
            command.put(key, value);
        } catch (JSONException e) {
            return;
        }
        CxChatClient.getInstance(getActivity()).sendMessage(newRoomMessage(CXIMDefines.CXMessagetype.MT_Cmd,
                command.toString()), new CXIMChatRoomManager.ChatRoomCallback<CXIMMessage>() {
            @Override
            public void onResult(CXIMChatRoomManager manager, CXIMMessage result, int code) {
                // Success does nothing; onFailure runs on the main thread only for a code other
                // than 1.
                if (code != 1 && onFailure != null) {
                    mainHandler.post(onFailure);
                }
            }
        });
    }

    private void sendSilentCommand() {
        // The command carries the current flag as 1 or 0; ChatForbidRunnable is posted only if
        // sending fails.
        sendCommand("silent", silentFlag.get() ? 1 : 0, new ChatForbidRunnable(this));
        // Posted at once, without waiting for the send result.
        mainHandler.post(new ChatRefreshTask3(this));
    }

    private void sendDeleteCommand(String messageId) {
        // No failure task is given, so a failed delete command is not reported.
        sendCommand("delete", messageId, null);
    }

    /** Sends the text being sent to the room, retrying a few times before it gives up. */
    private void sendText() {
        final String text = sendLocalId;
        // Nothing is sent when the text is empty, which is how setSendLocalId with an empty value
        // only clears it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final CXIMMessage message = newRoomMessage(CXIMDefines.CXMessagetype.MT_Chat, text);
        CxChatClient.getInstance(getActivity()).sendMessage(message, new CXIMChatRoomManager.ChatRoomCallback<CXIMMessage>() {
            @Override
            public void onResult(CXIMChatRoomManager manager, CXIMMessage result, int code) {
                if (code == 1) {
                    sendRetryCount.set(0);
                    sendLocalId = "";
                    pendingText = "";
                    // On success, the sent message is fed in as if received, so it shows up
                    // through the same queue as everyone else's. It passes onMessage's room check
                    // because its recvUid is roomId().
                    onMessageReceived(message);
                } else if (sendRetryCount.incrementAndGet() < MAX_SEND_RETRY) {
                    mainHandler.post(new ChatRefreshRunnable(LiveCximFragment.this));
                } else {
                    sendRetryCount.set(0);
                    sendLocalId = "";
                    mainHandler.post(new ChatConnectErrorTip(LiveCximFragment.this));
                }
            }
        });
    }

    // ChatBarListener

    @Override
    public void onSendMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        pendingText = message.toString();
        if (barrageEnabled) {
            // With danmaku sending on, the text is stored and sent right away through
            // setSendLocalId; otherwise LiveRoomCallback takes over after the certification check.
            setSendLocalId(this, pendingText);
        } else {
            CertifyHelper.checkCertify(getActivity(), new LiveRoomCallback(this));
        }
    }

    @Override
    public void onForbiddenButtonClick(Button button) {
        // The flag flips locally before anything is sent. The connectivity check runs on the
        // executor, so it waits behind any history load in progress, and its result is posted to
        // ChatStatusRunnable.
        silentFlag.set(!silentFlag.get());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new ChatStatusRunnable(LiveCximFragment.this,
                        CxChatClient.getInstance(getActivity()).isConnected()));
            }
        });
    }

    @Override
    public void onInputButtonClick(Button button) {
    }

    @Override
    public void onExtraButtonClick(Button button) {
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStateChanged(boolean isRecording) {
    }

    @Override
    public void onLiveStatusChanged(boolean isAlone) {
    }

    // Messages of the room

    @Override
    public void onMessage(CXIMMessage message) {
        // Messages for other rooms are ignored; recvUid must equal this room's id string.
        if (!roomId().equals(message.getRecvUid())) {
            return;
        }
        if (message.getMessageType() == CXIMDefines.CXMessagetype.MT_Cmd) {
            String json = textOf(message);
            // A plain text search for the silent key picks the silent command; any other command
            // is parsed for a delete id, and one with neither key does nothing. Both results are
            // applied on the main thread.
            if (json.contains("\"silent\"")) {
                mainHandler.post(new SilentFlagRunnable(this, json));
            } else {
                try {
                    String id = new JSONObject(json).optString("delete");
                    if (!TextUtils.isEmpty(id)) {
                        mainHandler.post(new ChatMessageRemover(this, id));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        synchronized (lock) {
            // Chat messages are appended at the end, so the newest stays last.
            messages.add(new LiveChatMessage(message));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mainHandler.post(new ChatRunnable(this));
        for (CXIMMessageBody body : message.getMessageBodys()) {
            if (body instanceof CXIMTextMessageBody) {
                // danMuTime() is read now, so the danmaku carries the play time when the message
                // arrived, not when the name lookup answers; one lookup runs per text body.
                ContactPersonManager.getInstance(getActivity()).getPerson(message.getSendUid(),
                        new ChatMessageNameCallback(this, body, message, danMuTime()));
            }
        }
    }

    private long danMuTime() {
        // Falls back to 0 without a provider or when the time is not a whole number: 12345 gives
        // 12345, while null or 12.5 give 0.
        if (danMuTimeProvider == null) {
            return 0;
        }
        try {
            return Long.parseLong(danMuTimeProvider.getDanMuTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onMessageReceived(CXIMMessage message) {
        try {
            // enqueue may block; if the thread is interrupted, the interrupt flag is restored and
            // that message is dropped.
            messageQueue.enqueue(message);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onMessagesReceived(ArrayList<CXIMMessage> received) {
        // Each message goes through the single-message path in list order.
        for (CXIMMessage message : received) {
            onMessageReceived(message);
        }
    }

    @Override
    public void onMessageSent(CXIMMessage message, int code) {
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
    public void onAttachmentUploaded(CXIMMessage message, boolean isSuccess) {
    }

    @Override
    public void onMessageRemoved(CXIMMessage message) {
        // Removal happens on the main thread through the same ChatMessageRemover used by delete
        // commands.
        mainHandler.post(new ChatMessageRemover(this, message.getMessageId()));
    }

    /** Deletes the selected message: done when the chat server can be reached. */
    private class DeleteLoaderCallbacks implements LoaderManager.LoaderCallbacks<Boolean> {

        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            return new AsyncTaskLoader<Boolean>(getActivity()) {
                @Override
                protected void onStartLoading() {
                    // forceLoad on every start makes the check run again each time the loader
                    // starts, with no cached result.
                    forceLoad();
                }

                @Override
                public Boolean loadInBackground() {
                    // Only connectivity is checked here; the delete itself is left to
                    // ChatDeleteRunnable.
                    return CxChatClient.getInstance(getContext()).isConnected();
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean success) {
            String messageId;
            synchronized (lock) {
                // The selection is read under lock; if it was cleared in the meantime, nothing is
                // posted.
                messageId = selectedMessage == null ? null : selectedMessage.getCximMessage().getMessageId();
            }
            if (messageId != null) {
                // A null result counts as failure.
                mainHandler.post(new ChatDeleteRunnable(LiveCximFragment.this, success != null && success, messageId));
            }
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
        }
    }

    // Accessors for the taken-out listeners and tasks

    public static Context getChatContext(LiveCximFragment fragment) {
        // getChatContext and getHostContext both return the activity, so both are null once the
        // fragment is detached.
        return fragment.getActivity();
    }

    public static Context getHostContext(LiveCximFragment fragment) {
        return fragment.getActivity();
    }

    public static PullToRefreshListView getRefreshList(LiveCximFragment fragment) {
        return fragment.refreshList;
    }

    public static ListView getListView(LiveCximFragment fragment) {
        return fragment.listView;
    }

    public static AtomicBoolean getNoMoreHistory(LiveCximFragment fragment) {
        return fragment.noMoreHistory;
    }

    public static AtomicInteger getLoadedCount(LiveCximFragment fragment) {
        return fragment.loadedCount;
    }

    public static AtomicBoolean getSilentFlag(LiveCximFragment fragment) {
        return fragment.silentFlag;
    }

    public static AtomicInteger getSendRetryCount(LiveCximFragment fragment) {
        return fragment.sendRetryCount;
    }

    public static boolean canLoadMore(LiveCximFragment fragment) {
        return fragment.canLoadMore;
    }

    public static void setCanLoadMore(LiveCximFragment fragment, boolean canLoadMore) {
        fragment.canLoadMore = canLoadMore;
    }

    public static boolean isReady(LiveCximFragment fragment) {
        return fragment.ready;
    }

    public static void setReady(LiveCximFragment fragment, boolean ready) {
        fragment.ready = ready;
    }

    public static String getPendingText(LiveCximFragment fragment) {
        return fragment.pendingText;
    }

    /** Sets the text being sent and sends it; an empty id only clears it. */
    public static void setSendLocalId(LiveCximFragment fragment, String sendLocalId) {
        fragment.sendLocalId = sendLocalId;
        fragment.sendText();
    }

    public static void setBarrageEnabled(LiveCximFragment fragment, boolean enabled) {
        fragment.barrageEnabled = enabled;
    }

    public static Handler getMainHandler(LiveCximFragment fragment) {
        return fragment.mainHandler;
    }

    public static List<LiveChatMessage> getMessages(LiveCximFragment fragment) {
        return fragment.messages;
    }

    public static ChatMessageAdapter getAdapter(LiveCximFragment fragment) {
        return fragment.adapter;
    }

    public static Object getLock(LiveCximFragment fragment) {
        return fragment.lock;
    }

    public static void setSelectedMessage(LiveCximFragment fragment, LiveChatMessage message) {
        fragment.selectedMessage = message;
    }

    public static LoaderManager.LoaderCallbacks<Boolean> getChatLoaderCallbacks(LiveCximFragment fragment) {
        return fragment.chatLoaderCallbacks;
    }

    public static void callUpdateSilentUi(LiveCximFragment fragment) {
        fragment.updateSilentUi();
    }

    public static void callUpdateChatBar(LiveCximFragment fragment) {
        fragment.updateChatBar();
    }

    public static void callLoadStreamInfo(LiveCximFragment fragment) {
        fragment.loadStreamInfo();
    }

    public static void callLoadMoreHistory(LiveCximFragment fragment) {
        fragment.loadMoreHistory();
    }

    /**
     * Takes a raw list: callers must pass CXIMMessage items, or the loop in appendHistory throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static void callAppendHistory(LiveCximFragment fragment, List messages) {
        fragment.appendHistory(messages);
    }

    public static void callScrollToBottomDelayed(LiveCximFragment fragment) {
        fragment.scrollToBottomDelayed();
    }

    public static void callShowPopup(LiveCximFragment fragment, View anchor, LiveChatMessage message) {
        fragment.showPopup(anchor, message);
    }

    public static void callCopyToClipboard(LiveCximFragment fragment, String text) {
        fragment.copyToClipboard(text);
    }

    public static void callShowReport(LiveCximFragment fragment, CXIMMessage message) {
        fragment.showReport(message);
    }

    public static void callRemoveSelectedMessage(LiveCximFragment fragment) {
        fragment.removeSelectedMessage();
    }

    public static void callSendDeleteCommand(LiveCximFragment fragment, String messageId) {
        fragment.sendDeleteCommand(messageId);
    }

    public static void callSendSilentCommand(LiveCximFragment fragment) {
        fragment.sendSilentCommand();
    }
}
