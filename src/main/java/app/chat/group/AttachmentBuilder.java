/*
 * Keeps one process-wide selection of chat messages, keyed by message id in pick order, and turns
 * it into forward messages. select records each message as text (type 0), attachment (type 1) or
 * voice (type 2). forwardSelected queues the voice picks whose recording is on disk for upload,
 * sharing one listener across them, and calls sendForwardMessage at once when nothing needs
 * uploading. sendForwardMessage reads the selection again, sends it as one JSON attribute and then
 * clears it, so the selection must stay filled until that call. Web pages and ready attachments
 * take separate paths that send one message per attachment.
 */
package app.chat.group;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import chat.info.ChatConstants;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.chat.bean.MessageForwardInfo;
import com.elnoren.mobile.chat.bean.MessageForwardItem;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the attachments that chat messages carry when they are forwarded, and keeps the messages
 * picked in a chat's multi-select mode. Picked voice messages are uploaded first and the forward is
 * sent once every upload is through.
 */
public class AttachmentBuilder {

    /** Told how a forward ended. */
    public interface UploadCallback {
        /**
         * Receives the attachments carried by the picked messages, as collected in
         * sendForwardMessage; text and voice picks without an attachment are left out.
         */
        void onSuccess(List attachments);

        void onError(String message);
    }

    /** Told how sending a list of attachments ended. */
    public interface Callback {
        void onSuccess(List<Attachment> attachments);

        void onFailure(String errorMessage);
    }

    /** Attribute of a forward message listing the forwarded messages. */
    public static final String KEY_FORWARD_INFO = "messageForwardInfo";
    public static final String KEY_FORWARD_TYPE = "forwardType";
    /**
     * Holds the number of picked messages in forwardSelected, or the count the caller passes in
     * sendForwardItems.
     */
    public static final String KEY_FORWARD_COUNT = "forwardCount";

    private static AttachmentBuilder instance;

    /**
     * Insertion order keeps the forward in the order messages were picked; picking the same id
     * again replaces its entry but keeps its first position.
     */
    private final Map<String, MessageForwardInfo> selected = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public static synchronized AttachmentBuilder getInstance() {
        if (instance == null) {
            instance = new AttachmentBuilder();
        }
        return instance;
    }

    public boolean isSelected(String msgId) {
        return selected.containsKey(msgId);
    }

    /** Picks a message for forwarding; a message that was not sent or received whole is refused. */
    public boolean select(EMMessage message, Attachment attachment) {
        // Only messages whose status is SUCCESS can be picked; any other status, such as an
        // in-progress or failed send, returns false and leaves the selection unchanged.
        if (message == null || message.status() != EMMessage.Status.SUCCESS) {
            return false;
        }
        MessageForwardItem item = new MessageForwardItem();
        // The order of the checks decides the type: a given attachment wins over the body, so a
        // text message with an attachment becomes type 1 with no content; only voice messages
        // become type 2, and every other kind is refused.
        if (attachment != null) {
            item.setType(1);
        } else if (message.getBody() instanceof EMTextMessageBody) {
            item.setType(0);
            item.setContent(((EMTextMessageBody) message.getBody()).getMessage());
        } else if (message.getType() == EMMessage.Type.VOICE) {
            item.setType(2);
        } else {
            return false;
        }
        MessageForwardInfo info = new MessageForwardInfo();
        info.setMsgId(message.getMsgId());
        info.setAttach(attachment);
        info.setMessageForwardItem(item);
        selected.put(message.getMsgId(), info);
        return true;
    }

    public void unselect(String msgId) {
        selected.remove(msgId);
    }

    public List<MessageForwardInfo> getSelected() {
        return new ArrayList<>(selected.values());
    }

    public void clearSelection() {
        selected.clear();
    }

    /** A voice attachment for a local recording, titled for the forward. */
    public Attachment createVoiceAttachment(File file, int length, String title) {
        AttVoice voice = new AttVoice();
        voice.setLocal_Path(file.getAbsolutePath());
        voice.setFileLength(file.length());
        voice.setVoiceLength(length);
        voice.setFileTitle(title);
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(26);
        attachment.setAtt_voice(voice);
        return attachment;
    }

    public Attachment buildVoiceAttachment(File file, int length, String title) {
        return createVoiceAttachment(file, length, title);
    }

    /** Fetches the file of a message whose local copy is missing. */
    public void downloadAttachment(EMMessage message) {
        // Runs on the shared thread pool and is not awaited, so the forward in progress does not
        // wait for the file.
        new AttachmentDownloadTask(this, message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Forwards the picked messages to a conversation. Voice messages are uploaded first (through
     * the voice upload queue); the forward goes out once the last upload is through.
     */
    public void forwardSelected(Context context, EMConversation conversation, String content, int type, UploadCallback callback) {
        // A snapshot of the picks; the count passed on is its size, so a voice pick skipped below
        // still counts.
        List<MessageForwardInfo> infos = getSelected();
        List<UploadAttachment> pending = new ArrayList<>();
        for (MessageForwardInfo info : infos) {
            // Only voice picks need an upload; text and attachment picks are sent as they are.
            if (info.getMessageForwardItem().getType() != 2) {
                continue;
            }
            // A voice pick no longer in the local store is skipped here but stays in the selection
            // and in the forward sent later.
            EMMessage message = EMClient.getInstance().chatManager().getMessage(info.getMsgId());
            if (message == null) {
                continue;
            }
            EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
            File file = new File(body.getLocalUrl());
            // With no recording on disk a download starts, and this forward goes on without
            // uploading that message.
            if (!file.isFile()) {
                downloadAttachment(message);
                continue;
            }
            UploadAttachment upload = new UploadAttachment();
            // The job is keyed by the message id; the title of the voice attachment is the
            // sender's id.
            upload.setId(info.getMsgId());
            upload.setAttachment(createVoiceAttachment(file, body.getLength(), message.getFrom()));
            upload.setAttachmentType(26);
            pending.add(upload);
        }
        // Nothing to upload, so the forward goes out at once; for example two text picks and one
        // attachment pick give a count of 3.
        if (pending.isEmpty()) {
            sendForwardMessage(context, conversation, content, type, infos.size(), callback);
            return;
        }
        VoiceUploadManager manager = VoiceUploadManager.getInstance(context);
        // One listener serves every upload and carries the pending jobs, the picks and all the
        // arguments sendForwardMessage needs.
        ForwardUploadListener listener = new ForwardUploadListener(this, pending, infos, context, conversation, content, type, infos.size(), callback);
        // Looping over a copy keeps this loop independent of changes to the pending list, which
        // the listener also holds.
        for (UploadAttachment upload : new ArrayList<>(pending)) {
            manager.upload(upload, listener);
        }
    }

    /** Sends the forward message: the text, and the picked messages as an attribute. */
    public void sendForwardMessage(Context context, EMConversation conversation, String content, int type, int count, UploadCallback callback) {
        // The selection is read again rather than passed in, so it must still hold the picks when
        // the uploads finish.
        List<MessageForwardInfo> infos = getSelected();
        // An empty or null text is replaced by the fixed chat-record label.
        EMMessage message = EMMessage.createTxtSendMessage(TextUtils.isEmpty(content) ? "[聊天记录]" : content, conversation.conversationId());
        if (conversation.isGroup()) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setAttribute(KEY_FORWARD_INFO, gson.toJson(infos));
        message.setAttribute(KEY_FORWARD_TYPE, type);
        message.setAttribute(KEY_FORWARD_COUNT, count);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Cleared only after sending; infos was copied first, so the callback below still sees the
        // picks.
        clearSelection();
        if (callback != null) {
            List<Attachment> attachments = new ArrayList<>();
            for (MessageForwardInfo info : infos) {
                if (info.getAttach() != null) {
                    attachments.add(info.getAttach());
                }
            }
            callback.onSuccess(attachments);
        }
    }

    /** Uploads a web page and forwards it as an attachment to the given conversations. */
    public void forwardWebPage(Context context, String url, MultipartEntity entity, String name, List<String> conversationIds,
                               int type, int count, UploadCallback callback) {
        new WebPageUploadTask(this, context, url, entity, callback, name, new ArrayList(), conversationIds, type, count)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Posts the page's form; the server answers with the stored page. Runs off the main thread. */
    public TData<AttWebPage> uploadWebPage(Context context, String url, MultipartEntity entity) {
        String json = NetworkUtils2.postMultipart(url, entity);
        TData<AttWebPage> data = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                data = gson.fromJson(json, new TypeToken<TData<AttWebPage>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty reply or one that fails to parse yields a TData with result 0, so callers
        // always get a result to read and never null.
        if (data == null) {
            data = new TData<>();
            data.setResult(0);
        }
        return data;
    }

    public static Attachment buildAttachment(AttachmentBuilder builder, AttWebPage webPage, String name) {
        // An empty title falls back to the given name; the page object is changed in place.
        if (TextUtils.isEmpty(webPage.getTitle())) {
            webPage.setTitle(name);
        }
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(25);
        attachment.setAtt_web(webPage);
        return attachment;
    }

    /** Sends each attachment of the list, as one message each, to every conversation. */
    public static void sendForwardItems(AttachmentBuilder builder, Context context, ArrayList list, List conversationIds, int type, int count) {
        if (conversationIds == null) {
            return;
        }
        // One message per conversation per attachment: two ids and three attachments send six
        // messages, each with the count but no forward type.
        for (Object id : conversationIds) {
            for (Object item : list) {
                EMMessage message = EMMessage.createTxtSendMessage("[附件]", String.valueOf(id));
                // Here type 2 marks the targets as groups, and it applies to every id in the list.
                if (type == 2) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                message.setAttribute(ChatConstants.ATTACHMENT, builder.gson.toJson(item));
                message.setAttribute(KEY_FORWARD_COUNT, count);
                EMClient.getInstance().chatManager().sendMessage(message);
            }
        }
    }

    /** Sends each attachment as one message to the conversation and reports the list back. */
    public void sendAttachments(EMConversation conversation, List<Attachment> attachments, Callback callback) {
        // One try covers the whole loop: if a send throws, the messages before it are already out,
        // onFailure gets the exception's message, and onSuccess is not called.
        try {
            for (Attachment attachment : attachments) {
                EMMessage message = EMMessage.createTxtSendMessage("[附件]", conversation.conversationId());
                if (conversation.isGroup()) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                message.setAttribute(ChatConstants.ATTACHMENT, gson.toJson(attachment));
                EMClient.getInstance().chatManager().sendMessage(message);
            }
            if (callback != null) {
                callback.onSuccess(attachments);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }
}
