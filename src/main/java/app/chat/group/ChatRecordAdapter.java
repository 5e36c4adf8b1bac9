/*
 * The adapter is built over one SDK conversation. reloadMessages rebuilds the MessageWrapper list
 * from that conversation and sorts it with ItemOrderComparator, and getView binds each message
 * into a ChatMessageItem on a recycled ChatRecordItemView. Image preparation and the revoke-all
 * scan run as AsyncTasks on the thread pool and are given the adapter. The static helpers build
 * and send the command messages that those tasks and the rows need. Redraws triggered by send
 * callbacks go through the main-looper handler, because reloadMessages ends in
 * notifyDataSetChanged.
 */
package app.chat.group;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import chat.info.ChatAdapterCallback;
import chat.info.ChatConstants;
import chat.info.ChatMessageItem;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message list of one chat: rows of the conversation's messages in time order, with the sending,
 * revoke and read-receipt work the rows start.
 */
public class ChatRecordAdapter extends BaseAdapter {

    /** Longest edge, in pixels, of the thumbnail sent with an image. */
    private static final int THUMBNAIL_MAX_EDGE = 400;

    public final Context context;
    public final EMConversation conversation;
    /**
     * getCount and getItem read this list directly. Each change must be followed by
     * notifyDataSetChanged on the main thread, as a ListView adapter requires.
     */
    public final List<MessageWrapper> messages = new ArrayList<>();
    /**
     * Tied to the main looper, so posted reloads and the image viewer run on the UI thread,
     * whichever thread posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to every row view in getView. It stays null until setCallback is called.
     */
    public ChatAdapterCallback callback;

    public ChatRecordAdapter(Context context, EMConversation conversation) {
        this.context = context;
        this.conversation = conversation;
        // The constructor loads the rows right away, so it reads the conversation on the calling
        // thread.
        reloadMessages();
    }

    public void setCallback(ChatAdapterCallback callback) {
        this.callback = callback;
    }

    public static Context getAdapterContext(ChatRecordAdapter adapter) {
        return adapter.context;
    }

    public static EMConversation getConversationOf(ChatRecordAdapter adapter) {
        return adapter.conversation;
    }

    /** Reads the conversation's messages again, in time order, and redraws the rows. */
    public void reloadMessages() {
        messages.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            messages.add(new MessageWrapper(message));
        }
        // Row order is set by ItemOrderComparator, not by the order getAllMessages returned.
        Collections.sort(messages, new ItemOrderComparator(this));
        notifyDataSetChanged();
    }

    /** Prepares an image message (compression or thumbnail size) and queues it for sending. */
    public void sendImageMessage(EMMessage message, boolean needThumbnail) {
        // Running on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new ImageMessagePrepareTask(this, message, needThumbnail).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Sends a revoke command for every message this user sent in the conversation. */
    public void revokeAllSent(boolean useRawFlag) {
        new SendMessageScanTask(this, useRawFlag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Edge of the thumbnail for an image file: its longest edge, capped; 0 when it can't be read. */
    public static int computeSampleSizeFor(ChatRecordAdapter adapter, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int edge = Math.max(options.outWidth, options.outHeight);
        // When BitmapFactory cannot read the file, the out sizes are not positive, which gives 0.
        if (edge <= 0) {
            return 0;
        }
        // Example: a 3000x2000 image gives 400, and a 300x200 image gives 300.
        return Math.min(edge, THUMBNAIL_MAX_EDGE);
    }

    /** Removes a message from its conversation in the local store. */
    public static void removeMessageFor(Context context, EMMessage message) {
        // The conversation is looked up by the message's own conversation id, so this works for
        // messages of any chat. When no such conversation exists, nothing happens.
        EMConversation conv = EMClient.getInstance().chatManager().getConversation(message.conversationId());
        if (conv != null) {
            conv.removeMessage(message.getMsgId());
        }
    }

    /**
     * Tells the sender of a group message that this user read it (a CMD_GROUP_MSG_READ command
     * naming the message) and marks the message acked.
     */
    public static void markReadReceipt(Context context, EMMessage message) {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody(ChatConstants.CMD_GROUP_MSG_READ));
        cmd.setTo(message.getFrom());
        cmd.setAttribute(ChatCmdHandler.KEY_MSG_ID, message.getMsgId());
        EMClient.getInstance().chatManager().sendMessage(cmd);
        // The message is marked acked right after the send call, without waiting for the command's
        // outcome.
        message.setAcked(true);
    }

    /** Adds the course of a one-to-one chat (attribute "classInfo") to a message before it goes out. */
    public static void sendMessageWithClassInfo(Context context, EMMessage message) {
        // Only one-to-one chats get the attribute; group and room messages go out unchanged.
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            return;
        }
        // The row is found by the recipient id, among ConversationManager's kept rows or else from
        // the SDK conversation.
        ConversationInfo info = ConversationManager.getInstance(context).getConversation(message.getTo());
        if (info != null && info.getChatCourseInfo() != null) {
            message.setAttribute("classInfo", new Gson().toJson(info.getChatCourseInfo()));
        }
    }

    /**
     * Sends the revoke command for one message to its chat. With useRawFlag the revoked message
     * is also removed from the local store.
     */
    public static void sendRevokeCommandFor(ChatRecordAdapter adapter, EMMessage target, boolean useRawFlag) {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody(ChatConstants.REVOKE_FLAG));
        cmd.setTo(target.getTo());
        cmd.setChatType(target.getChatType());
        cmd.setAttribute(ChatCmdHandler.KEY_MSG_ID, target.getMsgId());
        EMClient.getInstance().chatManager().sendMessage(cmd);
        // Without useRawFlag, the local copy stays and no reload happens here.
        if (useRawFlag) {
            removeMessageFor(adapter.context, target);
            adapter.reloadMessages();
        }
    }

    /** Opens the image viewer on the given images, at the picture of the row at index. */
    public void showImagesFor(int index, ArrayList images) {
        TopicImageViewerActivity.startViewer(context, images, index);
    }

    /** Posts the image viewer to the main thread, for callers off it. */
    public void postShowImages(int index, ArrayList images) {
        // Posting through the main-looper handler makes the viewer start on the UI thread.
        handler.post(new ListDispatchTask(this, index, images));
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position).message;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and a new one is inflated only when none is given.
        // The cast requires the root of item_chat_his to be a ChatRecordItemView.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_his, parent, false);
        }
        ChatRecordItemView itemView = (ChatRecordItemView) convertView;
        itemView.setChatRecordCallback(callback);
        // A fresh item is built on every bind and carries only the message and its time. Title,
        // subtitle and attachment are left unset, unlike the rows that ChatMessageList builds.
        ChatMessageItem item = new ChatMessageItem();
        item.message = getItem(position);
        item.timestamp = item.message.getMsgTime();
        itemView.bind(item);
        return convertView;
    }

    /**
     * Follows the sending of a message: redraws its row as its state changes and passes each
     * event on to the caller's callback, if any.
     */
    public class SendStatusCallback implements EMCallBack {
        public final EMMessage message;
        public final EMCallBack callBack;

        public SendStatusCallback(EMMessage message, EMCallBack callBack) {
            this.message = message;
            this.callBack = callBack;
        }

        @Override
        public void onSuccess() {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callBack != null) {
                callBack.onSuccess();
            }
            refresh();
        }

        @Override
        public void onError(int code, String error) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callBack != null) {
                callBack.onError(code, error);
            }
            refresh();
        }

        @Override
        public void onProgress(int progress, String status) {
            if (callBack != null) {
                callBack.onProgress(progress, status);
            }
        }

        private void refresh() {
            // The reload is posted to the main-looper handler because it replaces messages and
            // notifies the list view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reloadMessages();
                }
            });
        }
    }
}
