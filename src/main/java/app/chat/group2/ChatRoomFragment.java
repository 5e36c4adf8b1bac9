package app.chat.group2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatLiveInfo2;
import com.elnoren.mobile.chat.ChatLiveList;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.chat.widget.ChatRecordListView;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.bottomwindow.BottomOptionsWindow;
import app.chat.attach.AttachmentClickHandler;
import app.chat.forward.ForwardHelper;
import app.chat.group.ChatMessageList;
import app.chat.group.LiveStatusManager;
import app.chat.group.MessageSender;
import app.common.util.FileUtils2;
import app.common.util.ToastUtils2;
import app.contacts.FriendActionListener;
import app.contacts.dao.ContactCache;
import app.group.listener.GroupSelectorLauncher;
import app.note.AttachmentMenu;
import app.resource.ui.ResourceSelectionCache;
import app.search.BaseFragment;
import chat.info.ChatAdapterCallback;

/**
 * 聊天室: the messages of one chat room with the input footer. The room's id comes in the
 * arguments ("chatRoomId"); the list, the footer, the voice recording and the message listener
 * of the chat SDK are set up here.
 */
@NBSInstrumented
public class ChatRoomFragment extends BaseFragment implements ChatRoomView, ChatMessageList.Presenter,
        ChatAdapterCallback, ChatFooterFragment.VoiceStartListener {

    public static final String EXTRA_CHAT_ROOM_ID = "chatRoomId";
    private static final int REQUEST_LOCAL_FILE = 0x104;
    private static final int REQUEST_CLOUD_FILE = 0x105;
    private static final int REQUEST_PICK_ALBUM = 0x106;
    private static final long REVOKE_TIME_LIMIT = 2 * 60 * 1000L;
    private static final int MIN_VOICE_SECONDS = 1;

    public final Executor executor = Executors.newSingleThreadExecutor();
    public View rootView;
    public TextView titleView;
    public View loadingView;
    public View anchorView;
    public View inputLayout;
    public PopupWindow popupWindow;
    public ProgressDialog progressDialog;
    public TextView liveTipView;
    public ChatRecordListView messageListView;
    public ChatRecordListView refreshLayout;
    public ChatRecordAdapter messageAdapter;
    public ChatRecordAdapter adapter;
    public ChatFooterFragment footerFragment;
    public ChatFooterFragment inputBar;
    public ChatMessageList chatList;
    public MessageLoader messageLoader;
    public RecordLoader recordLoader;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String chatId;
    private EMChatRoom chatRoom;
    private ChatRoomDao chatRoomDao;
    private MessageSender sender;
    private MessageListenerAdapter messageListener;
    private VoiceRecordView voiceRecordView;
    private ChattingActivity.VoiceRecorderView voiceView;
    private VoiceLevelHandler2 voiceLevelHandler;
    private MediaRecorder recorder;
    private File voiceFile;
    private long voiceStartTime;
    private String inputText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_room, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        chatId = getArguments() != null ? getArguments().getString(EXTRA_CHAT_ROOM_ID) : null;
        chatRoomDao = new ChatRoomDao(getContext());
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        loadingView = rootView.findViewById(R.id.pbWait);
        anchorView = rootView.findViewById(R.id.btnRight);
        inputLayout = rootView.findViewById(R.id.chat_panel);
        liveTipView = (TextView) rootView.findViewById(R.id.chat_live_tip_text);
        messageListView = (ChatRecordListView) rootView.findViewById(R.id.lvMessage);
        refreshLayout = messageListView;
        voiceRecordView = (VoiceRecordView) rootView.findViewById(R.id.chat_voice_record);
        voiceView = (ChattingActivity.VoiceRecorderView) rootView.findViewById(R.id.chat_voice_recorder);
        voiceLevelHandler = new VoiceLevelHandler2(this);
        String savedName = chatRoomDao.getChatRoomName(chatId);
        titleView.setText(TextUtils.isEmpty(savedName) ? chatId : savedName);
        // The room's conversation is opened (created when new) before the list reads it.
        EMClient.getInstance().chatManager().getConversation(chatId, EMConversation.EMConversationType.ChatRoom, true);
        chatList = new ChatMessageList(getContext(), messageListView, this, chatId);
        messageAdapter = new ChatRecordAdapter(getActivity(), ChatMessageList.getMessageList(chatList));
        adapter = messageAdapter;
        messageAdapter.setCallback(this);
        messageListView.setAdapter(messageAdapter);
        messageLoader = new MessageLoader(this);
        recordLoader = new RecordLoader(this);
        messageListView.setOnRefreshListener(new RecordRefreshListener(this));
        messageListView.setOnTouchListener(new VoiceRecordTouchListener(this));
        sender = new MessageSender(getContext());
        footerFragment = new ChatFooterFragment();
        inputBar = footerFragment;
        footerFragment.setChatListener(this);
        footerFragment.setVoiceStartListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.chat_panel, footerFragment).commit();
        messageListener = new MessageListenerAdapter(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        ResourceSelectionCache.getInstance().setListener(new ResourcePickHandler(this));
        GroupSelectorLauncher.getInstance().setLoadListener(new GroupSelectHandler(this));
        // Joining the room brings its name and keeps it for the next visit.
        EMClient.getInstance().chatroomManager().joinChatRoom(chatId, new ChatRoomJoinCallback(this));
        // The lives going on in the room are asked for; the first one is told in the bar above the list.
        LiveStatusManager.getInstance(getContext()).loadLiveParams(chatId, new app.common.task.BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                ChatLiveList lives = (ChatLiveList) result;
                if (lives != null && lives.getLiveList() != null && !lives.getLiveList().isEmpty() && isAdded()) {
                    handler.post(new ChatLiveInfoRunnable(ChatRoomFragment.this, lives.getLiveList().get(0)));
                }
            }
        });
        chatList.loadMessages();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        ResourceSelectionCache.getInstance().setListener(null);
        GroupSelectorLauncher.getInstance().setLoadListener(null);
        releaseRecorder();
        super.onDestroy();
    }

    // ---- accessors the taken-out listeners and tasks use ----

    public static Handler getHandler(ChatRoomFragment fragment) {
        return fragment.handler;
    }

    public static String getChatId(ChatRoomFragment fragment) {
        return fragment.chatId;
    }

    public static Context getChatContext(ChatRoomFragment fragment) {
        return fragment.getContext();
    }

    public static Activity getChatActivity(ChatRoomFragment fragment) {
        return fragment.getActivity();
    }

    public static ChatRoomDao getChatRoomDao(ChatRoomFragment fragment) {
        return fragment.chatRoomDao;
    }

    public static VoiceRecordView getVoiceRecordView(ChatRoomFragment fragment) {
        return fragment.voiceRecordView;
    }

    public static ChattingActivity.VoiceRecorderView getVoiceView(ChatRoomFragment fragment) {
        return fragment.voiceView;
    }

    // ---- the room ----

    /** The joined room is kept and its name titles the screen; it is stored for the next visit. */
    /** The title follows on the main thread: the chat SDK answers the join on its own thread. */
    public static void bindChatRoom(final ChatRoomFragment fragment, final EMChatRoom room) {
        fragment.chatRoom = room;
        if (!TextUtils.isEmpty(room.getName())) {
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.titleView.setText(room.getName());
                }
            });
        }
    }

    public static void loadChatRoomInfo(ChatRoomFragment fragment, EMChatRoom room) {
        new AddChatRoomTask(fragment, room).executeOnExecutor(fragment.executor);
    }

    /** A message of this room. */
    public boolean isCurrentChat(EMMessage message) {
        return chatId != null && chatId.equals(message.getTo());
    }

    public void refreshMessages() {
        chatList.refreshMessages();
    }

    /** A message pushed to this screen (e.g. a command message) goes out to the room. */
    public void sendMessage(EMMessage message) {
        if (isCurrentChat(message)) {
            refreshMessages();
        }
    }

    /** Lives going on in the room are told in the bar above the list; a tap opens the stream. */
    public void showChatLiveInfo(final ChatLiveInfo2 info) {
        if (info == null) {
            liveTipView.setVisibility(View.GONE);
            return;
        }
        liveTipView.setText(getString(R.string.chat_live_tip, info.getUserName()));
        liveTipView.setVisibility(View.VISIBLE);
        liveTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatLiveInfo2.DownloadUrl url = info.getDownloadUrl();
                if (url != null) {
                    onUrlClick(v, null, !TextUtils.isEmpty(url.getHls()) ? url.getHls() : url.getHttp());
                }
            }
        });
    }

    // ---- sending ----

    private void send(EMMessage message) {
        message.setChatType(EMMessage.ChatType.ChatRoom);
        sender.sendMessage(chatId, false, message);
        refreshMessages();
    }

    public void sendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            EMMessage message = EMMessage.createTxtSendMessage(text, chatId);
            send(message);
        }
    }

    public void sendImage(File file, boolean original) {
        send(EMMessage.createImageSendMessage(file.getPath(), original, chatId));
    }

    public void sendImageMessage(String path, String remark) {
        sendImage(new File(path), false);
    }

    public void addAttachment(Attachment attachment) {
        sender.sendAttachment(chatId, false, attachment);
        refreshMessages();
    }

    public static void resendMessage(ChatRoomFragment fragment, EMMessage message) {
        fragment.hidePopup();
        message.setStatus(EMMessage.Status.CREATE);
        fragment.sender.sendMessage(fragment.chatId, false, message);
        fragment.refreshMessages();
    }

    /** Removes the message from the room's local history. */
    public static void deleteMessage(ChatRoomFragment fragment, EMMessage message) {
        EMConversation conversation = ChatMessageList.getConversation(fragment.chatList);
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
        }
    }

    /** A recalled message leaves the list. */
    public static void handleRecalledMessage(ChatRoomFragment fragment, EMMessage message) {
        deleteMessage(fragment, message);
    }

    /** The chosen resources or groups, each sent as an attachment one after the other. */
    public static void handleSelected(ChatRoomFragment fragment, List resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }
        List<Attachment> attachments = new ArrayList<>();
        for (Object item : resources) {
            Attachment attachment = null;
            if (item instanceof Resource) {
                attachment = ForwardHelper.fromResource((Resource) item, AccountManager.getInstance().getCurrentAccount());
            } else if (item instanceof Group) {
                attachment = ForwardHelper.fromGroup((Group) item);
            }
            if (attachment != null) {
                attachments.add(attachment);
            }
        }
        new AttachmentPublishTask(fragment, attachments).executeOnExecutor(fragment.executor);
    }

    // ---- forwarding and saving ----

    public void forwardAttachment(EMMessage message, Attachment attachment) {
        hidePopup();
        if (attachment == null && message.getType() == EMMessage.Type.VOICE) {
            new VoiceMessageForwardTask(this, message).executeOnExecutor(executor);
        } else if (attachment == null && message.getType() == EMMessage.Type.IMAGE) {
            new ImageDownloadTask(this, message).executeOnExecutor(executor);
        } else if (attachment != null) {
            AttachmentMenu.forwardAttachment(getContext(), attachment);
        }
    }

    public static void forwardAttachment(ChatRoomFragment fragment, EMMessage message, Attachment attachment) {
        fragment.forwardAttachment(message, attachment);
    }

    /** A copy of a voice message's sound under a name with its type, to be forwarded; null when it failed. */
    public File prepareVoiceFile(File source) {
        File dir = new File(getContext().getCacheDir(), "voice_forward");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = source.getName();
        File target = new File(dir, name.endsWith(".amr") ? name : name + ".amr");
        return FileUtils2.copyFile(source, target) ? target : null;
    }

    /** Copies a picture of a message into the pictures folder; the copy, or null when it failed. */
    public static File saveImageFile(ChatRoomFragment fragment, File source) {
        if (source == null || !source.isFile()) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, source.getName());
        return FileUtils2.copyFile(source, target) ? target : null;
    }

    public static void onImageSaved(ChatRoomFragment fragment, File file) {
        Context context = fragment.getContext();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils2.show(context, context.getString(R.string.chat_file_saved, file.getAbsolutePath()));
    }

    // ---- taps on messages ----

    public static void openAttachment(ChatRoomFragment fragment, EMMessage message, Attachment attachment) {
        fragment.hidePopup();
        AttachmentClickHandler.getInstance().dispatch(fragment.getContext(), attachment);
    }

    /** The second action of an attachment row: forward it. */
    public static void openAttachmentSecondary(ChatRoomFragment fragment, EMMessage message, Attachment attachment) {
        fragment.forwardAttachment(message, attachment);
    }

    /** A tap on a message closes the open menu; a picture is saved, a voice or file is fetched. */
    public static void onMessageClick(ChatRoomFragment fragment, EMMessage message) {
        fragment.hidePopup();
        if (message.getType() == EMMessage.Type.IMAGE) {
            new ImageLoadTask(fragment, message).executeOnExecutor(fragment.executor);
        } else if (message.getType() == EMMessage.Type.VOICE || message.getType() == EMMessage.Type.FILE) {
            new MessageLoadTask(fragment, message, message.getType() == EMMessage.Type.VOICE).executeOnExecutor(fragment.executor);
        }
    }

    public static void handleMessageClick(ChatRoomFragment fragment, EMMessage message) {
        onMessageClick(fragment, message);
    }

    /** The menu of a message: delete it, or resend it when it failed. */
    public static void onMessageAction(ChatRoomFragment fragment, EMMessage message) {
        fragment.hidePopup();
        fragment.showMessageMenu(message);
    }

    /** A tapped text of a message: a link opens, other text goes into the input. */
    public static void handleTextClick(ChatRoomFragment fragment, String text) {
        fragment.hidePopup();
        if (text != null && (text.startsWith("http://") || text.startsWith("https://"))) {
            fragment.onUrlClick(null, null, text);
        } else if (!TextUtils.isEmpty(text)) {
            fragment.footerFragment.appendInputText(text);
        }
    }

    public void showMessageMenu(EMMessage message) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.chat_delete_message_confirm)
                .setPositiveButton(android.R.string.ok, new MessageDeleteListener(this, message))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener6(this))
                .show();
    }

    /**
     * The menu of a long-pressed message: delete it, open or quote its pressed text, resend it when it failed, forward what it holds, save a
     * picture or fetch a voice or a file.
     */
    public void showMessagePopup(View anchor, EMMessage message, Attachment attachment, String text) {
        hidePopup();
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        addMenuItem(menu, R.string.chat_delete_message, new MessageActionClickListener(this, message));
        if (!TextUtils.isEmpty(text)) {
            // The pressed text: a link is opened, other text goes into the input.
            addMenuItem(menu, text.startsWith("http://") || text.startsWith("https://") ? R.string.chat_open_link
                    : R.string.chat_quote_text, new ChatMenuStringClickListener(this, text));
        }
        if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) {
            addMenuItem(menu, R.string.chat_resend_message, new ResendMessageListener(this, message));
        }
        boolean media = message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VOICE;
        if (attachment != null || media) {
            addMenuItem(menu, R.string.chat_forward_message, new AttachmentSecondaryClickListener(this, message, attachment));
        }
        if (media || message.getType() == EMMessage.Type.FILE) {
            addMenuItem(menu, R.string.chat_save_message, new MessageClickListener3(this, message));
        }
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor);
    }

    private static void addMenuItem(LinearLayout menu, int text, View.OnClickListener listener) {
        TextView item = new TextView(menu.getContext());
        item.setText(text);
        item.setTextColor(Color.BLACK);
        int padding = (int) (12 * menu.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(listener);
        menu.addView(item);
    }

    /** Lets the user pick a file of the phone or one put in from the computer. */
    public void chooseFile() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.pupop_window_local_file));
        items.add(getString(R.string.pc_file));
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.setOnSelectListener(new LocalFileChoiceListener(this));
        window.showStrings(getContext(), items);
    }

    public static void openLocalFile(ChatRoomFragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), FileManagerActivity.class), REQUEST_LOCAL_FILE);
    }

    public static void openPcFile(ChatRoomFragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CloudFileListActivity.class), REQUEST_CLOUD_FILE);
    }

    // ---- voice ----

    /** The footer started a voice message: recording begins and the level shows. */
    @Override
    public void onVoiceStart() {
        releaseRecorder();
        voiceFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            footerFragment.resetVoiceRecordUi();
            ToastUtils2.show(getContext(), R.string.chat_voice_record_failed);
            return;
        }
        voiceStartTime = SystemClock.elapsedRealtime();
        voiceRecordView.setCancelRecord(false);
        voiceRecordView.setVisibility(View.VISIBLE);
        handler.post(levelPoller);
    }

    private final Runnable levelPoller = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                // The amplitude (0..32767) as a level 0..14; the handler halves it for the picture.
                voiceLevelHandler.sendEmptyMessage(recorder.getMaxAmplitude() * 15 / 32768);
                handler.postDelayed(this, 100);
            }
        }
    };

    /** The finger has slid up above the input bar at the bottom of the list. */
    public boolean isInCancelArea(int y) {
        return y < messageListView.getHeight() - inputLayout.getHeight();
    }

    /** Ends the recording: a cancelled or too short one is dropped, else it is sent. */
    public static void stopVoiceRecord(ChatRoomFragment fragment) {
        boolean cancel = fragment.voiceRecordView.isCancelRecord();
        int seconds = (int) ((SystemClock.elapsedRealtime() - fragment.voiceStartTime) / 1000);
        boolean recorded = fragment.stopRecorder();
        fragment.voiceRecordView.setVisibility(View.GONE);
        fragment.footerFragment.resetVoiceRecordUi();
        if (!recorded || cancel || seconds < MIN_VOICE_SECONDS) {
            if (fragment.voiceFile != null) {
                fragment.voiceFile.delete();
            }
            if (recorded && !cancel) {
                ToastUtils2.show(fragment.getContext(), R.string.chat_voice_too_short);
            }
            return;
        }
        fragment.send(EMMessage.createVoiceSendMessage(fragment.voiceFile.getPath(), seconds, fragment.chatId));
    }

    private boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    // ---- the footer's callbacks ----

    @Override
    public boolean canInsertText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        inputText = text.toString();
        sendText(inputText);
        inputText = null;
        return true;
    }

    @Override
    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The attachment panel tells its chosen item by the item's text (-1 when it just opened): a
     * picture is picked from the album, a file from the phone or the computer.
     */
    @Override
    public void selectIndex(int index) {
        if (index < 0) {
            int count = messageAdapter.getCount();
            if (count > 0) {
                messageListView.setSelection(count - 1);
            }
        } else if (index == R.string.attach_picture) {
            startActivityForResult(new Intent(getContext(), AlbumActivity.class).putExtra("imgMaxSize", 9), REQUEST_PICK_ALBUM);
        } else if (index == R.string.attach_local_file) {
            chooseFile();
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

    // ---- the list's callbacks ----

    @Override
    public void notifyDataSetChanged() {
        messageAdapter.notifyDataSetChanged();
    }

    /** An empty room shows the bare list: the room has no empty view. */
    @Override
    public void setEmptyState(boolean empty) {
    }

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
        return ContactCache.getInstance(getContext()).getPerson(id);
    }

    /** A long press on a member's head mentions him in the input. */
    @Override
    public void showContactInfo(ContactPersonInfo contact) {
        if (contact != null) {
            footerFragment.insertMention(contact);
        }
    }

    /**
     * The adapter calls this for every received row it draws; the room keeps its messages, so
     * nothing is removed here (deleting goes through deleteMessage).
     */
    @Override
    public void removeById(String msgId) {
    }

    @Override
    public void setEditable(boolean editable) {
        inputLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMessageState(EMMessage message, boolean refresh) {
        EMClient.getInstance().chatManager().updateMessage(message);
        if (refresh) {
            refreshMessages();
        }
    }

    /** Looks the contact up off the main thread and hands him to the listener when found. */
    @Override
    public void onDataLoaded(final String from, final FriendActionListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ContactPersonInfo info = ContactCache.getInstance(rootView.getContext()).getPerson(from);
                if (info != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSelect(info);
                        }
                    });
                }
            }
        });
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
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        refreshMessages();
    }

    @Override
    public boolean isGroupChat() {
        return true;
    }

    @Override
    public void onAttachmentClick(View view, EMMessage message, Attachment attachment) {
        openAttachment(this, message, attachment);
    }

    @Override
    public void onGroupNameChanged(String name) {
        titleView.setText(name);
    }

    /** The adapter passes each received row's sender here; the room's title stays its name. */
    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onItemLongClick(View view, EMMessage message, Attachment attachment) {
        showMessagePopup(view, message, attachment, null);
    }

    @Override
    public void onRecordLongClick(View view, EMMessage message, Attachment attachment) {
        showMessagePopup(view, message, attachment, null);
    }

    @Override
    public void onTextLongClick(View view, EMMessage message, String text) {
        showMessagePopup(view, message, null, text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_ALBUM && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("selectedBmp") != null) {
            // The album hands back the picked pictures; they go out one by one, in order.
            new UploadImagesTask(this, (List<ImageItem>) data.getSerializableExtra("selectedBmp")).executeOnExecutor(executor);
        }
        if ((requestCode == REQUEST_LOCAL_FILE || requestCode == REQUEST_CLOUD_FILE)
                && resultCode == Activity.RESULT_OK && data != null) {
            // The file manager hands the picked file back as "selectFile" in the "data" bundle.
            Bundle picked = data.getBundleExtra("data");
            List<File> files = picked != null ? (List<File>) picked.getSerializable("selectFile") : null;
            String path = files != null && !files.isEmpty() ? files.get(0).getPath()
                    : data.getData() != null ? data.getData().getPath() : null;
            if (!TextUtils.isEmpty(path)) {
                send(EMMessage.createFileSendMessage(path, chatId));
            }
        }
    }

    /** Fetches what a message needs to be shown: its file, or the sound of a voice message. */
    public static class MessageLoader {
        private final ChatRoomFragment fragment;

        public MessageLoader(ChatRoomFragment fragment) {
            this.fragment = fragment;
        }

        /** Downloads the message's attachment; a voice to be played is marked listened. */
        public void load(EMMessage message, boolean autoPlay) {
            EMClient.getInstance().chatManager().downloadAttachment(message);
            if (autoPlay) {
                EMClient.getInstance().chatManager().setVoiceMessageListened(message);
            }
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.refreshMessages();
                }
            });
        }
    }

    /** Reads earlier pages of the room's history when the list is pulled down. */
    public static class RecordLoader {
        private final ChatRoomFragment fragment;
        private String firstMessageId;

        public RecordLoader(ChatRoomFragment fragment) {
            this.fragment = fragment;
        }

        /** Starts again from the oldest message the list holds. */
        public void reset() {
            EMConversation conversation = ChatMessageList.getConversation(fragment.chatList);
            List<EMMessage> messages = conversation == null ? Collections.<EMMessage>emptyList() : conversation.getAllMessages();
            firstMessageId = messages.isEmpty() ? null : messages.get(0).getMsgId();
        }

        /** Loads the page before the oldest message and shows it. */
        public void load() {
            EMConversation conversation = ChatMessageList.getConversation(fragment.chatList);
            if (conversation == null) {
                return;
            }
            List<EMMessage> loaded = conversation.loadMoreMsgFromDB(firstMessageId, ChatMessageList.PAGE_SIZE);
            if (loaded != null && !loaded.isEmpty()) {
                firstMessageId = loaded.get(0).getMsgId();
            }
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.chatList.reloadMessages();
                }
            });
        }
    }

    /** Chat rooms seen, by id with their names, so a room reopened shows its name at once. */
    public static class ChatRoomDao {
        private final SharedPreferences preferences;

        public ChatRoomDao(Context context) {
            preferences = context.getSharedPreferences("chat_rooms", Context.MODE_PRIVATE);
        }

        public void saveChatRoom(EMChatRoom room) {
            preferences.edit().putString(room.getId(), room.getName()).commit();
        }

        public String getChatRoomName(String id) {
            return id == null ? null : preferences.getString(id, null);
        }
    }

    /** The box shown while a voice message is recorded: it tells whether letting go cancels it. */
    public static class VoiceRecordView extends LinearLayout {
        private boolean cancelRecord;

        public VoiceRecordView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCancelRecord(boolean cancel) {
            cancelRecord = cancel;
            TextView hint = (TextView) findViewById(R.id.chat_voice_record_hint);
            if (hint != null) {
                hint.setText(cancel ? R.string.chat_voice_release_cancel : R.string.chat_voice_slide_cancel);
            }
        }

        public boolean isCancelRecord() {
            return cancelRecord;
        }
    }
}
