/*
 * Keeps chat attachment records in step with the server and the local MessageFileStore. It
 * converts Hyphenate messages into MessageFileInfo, groups file records by conversation for sync
 * uploads, and builds the delete requests. All work runs as tasks on one shared static executor,
 * and those tasks call back into the static accessors here for the context, the main-thread
 * handler, grouping and sync.
 */
package app.chat.group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.chat.db.MessageFileStore;
import chat.text.AttachmentCache;
import app.common.task.TaskCallback;
import app.contacts.dao.ContactCache;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MessageAttachmentManager extends ContextHolder {

    public static final int FLAG_ENABLED = 1;
    public static MessageAttachmentManager instance;
    /**
     * Static and shared, so every task started by this class, from any instance, runs on the same
     * executor.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Bound to the main looper, so tasks can post their results back to the UI thread through
     * getHandler.
     */
    public Handler handler = new LoaderHandler(this, Looper.getMainLooper());

    public MessageAttachmentManager(Context context) {
        super(context);
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * Activity alive; later calls ignore their context argument.
     */
    public static MessageAttachmentManager getInstance(Context context) {
        if(instance == null) {
            instance = new MessageAttachmentManager(context.getApplicationContext());
        }
        return instance;
    }

    public void downloadAttachment(EMMessage message) {
        LoadFileInfoTask loader = new LoadFileInfoTask(this, message);
        loader.executeOnExecutor(executor);
    }

    public void saveAttachment(EMMessage message) {
        MessageFileStatusTask task = new MessageFileStatusTask(this, message);
        task.executeOnExecutor(executor);
    }

    public void saveFileInfo(MessageFileInfo fileInfo) {
        // Every record is marked with FLAG_ENABLED (1) before it is written to the store.
        fileInfo.setStatus(FLAG_ENABLED);
        MessageFileStore.getInstance(context).save(fileInfo);
    }

    public void loadAllFiles() {
        FileSyncTask syncTask = new FileSyncTask(this);
        syncTask.executeOnExecutor(executor);
    }

    private void syncGroup(ConversationGroup group) {
        // group.title is used as the request URL and group.params as the form body, so both must
        // be set through setUrl and setParams before requestSync.
        AttachmentUploadTask task = new AttachmentUploadTask(this, context, group.title, group.params, String.class, null, group);
        task.executeOnExecutor(executor);
    }

    /**
     * 按会话id将文件信息分组
     */
    private List<ConversationGroup> groupByConversation(List<MessageFileInfo> files) {
        // Returns null, rather than an empty list, for a null or empty input.
        if (files != null && !files.isEmpty()) {
            List<ConversationGroup> groups = new ArrayList<>();
            for (MessageFileInfo info : files) {
                // 在清除原始附件字符串之前先取出附件
                info.getAttachment();
                info.clearAttachStr();
                String conversationId = info.getConversationId();
                // The id is cleared on each record once it has been read, so it lives only on the
                // group and not in every uploaded record.
                info.setConversationId(null);
                // Linear search for an existing group with the same id; TextUtils.equals also
                // matches two null ids.
                int index = 0;
                ConversationGroup group;
                while (true) {
                    if (index >= groups.size()) {
                        group = null;
                        break;
                    }
                    group = groups.get(index);
                    if (TextUtils.equals(group.conversationId, conversationId)) {
                        break;
                    }
                    index++;
                }
                // Groups keep the order in which ids are first seen. Example: files for
                // conversations A, B, A give two groups, A with two files and B with one.
                if (group == null) {
                    group = new ConversationGroup();
                    group.conversationId = conversationId;
                    groups.add(group);
                }
                group.files.add(info);
            }
            return groups;
        }
        return null;
    }

    /**
     * 删除消息对应的附件信息
     * @param conversationId 会话id
     * @param callbacks 回调
     * @param msgIds 要删除的消息id数组
     */
    public void deleteAttachments(String conversationId, TaskCallback callbacks, String... msgIds) {
        if(msgIds == null || msgIds.length == 0 || TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            // The request body has the form {"delete":[{"msgId":id},...]}, with one entry per id
            // in argument order, sent as the form field attach_info.
            JSONObject jo = new JSONObject();
            JSONArray deletes = new JSONArray();
            for (String id: msgIds) {
                JSONObject item = new JSONObject();
                item.put("msgId", id);
                deletes.put(item);
            }
            jo.put("delete", deletes);
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("attach_info", NBSJSONObjectInstrumentation.toString(jo)));
            String url = ApiUrls.updateChatAttachmentUrl(conversationId);
            // AttachmentDeleteTask also receives the message ids, so it can act on those specific
            // messages once the request completes.
            AttachmentDeleteTask task = new AttachmentDeleteTask(this, context, url, list,  String.class, callbacks, msgIds);
            task.executeOnExecutor(executor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除会话的所有附件信息
     * @param conversationId 会话id
     * @param callbacks 回调
     */
    public void deleteAllAttachments(String conversationId, TaskCallback callbacks) {
        if(TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            // A single deleteAll flag replaces the per-message list, and it is sent to the same
            // update URL as deleteAttachments.
            jo.put("deleteAll", true);
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("attach_info", NBSJSONObjectInstrumentation.toString(jo)));
            String url = ApiUrls.updateChatAttachmentUrl(conversationId);
            ChatTextRequestTask task =
                    new ChatTextRequestTask(this, context, url, list,  String.class, callbacks);
            task.executeOnExecutor(executor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除会话的所有附件信息，任务同时带上会话id
     * @param conversationId 会话id
     * @param callbacks 回调
     */
    public void clearAttachments(String conversationId, TaskCallback callbacks) {
        if(TextUtils.isEmpty(conversationId)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("deleteAll", true);
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("attach_info", NBSJSONObjectInstrumentation.toString(jo)));
            String url = ApiUrls.updateChatAttachmentUrl(conversationId);
            // The request is identical to deleteAllAttachments; only the task differs, because
            // MarkReadTask also receives the conversation id.
            MarkReadTask task = new MarkReadTask(this, context, url, list,  String.class, callbacks, conversationId);
            task.executeOnExecutor(executor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the message has no usable attachment or its type is not supported.
     * Otherwise the conversation id comes from the message recipient and the sender id from
     * getFrom.
     */
    public MessageFileInfo toMessageFileInfo(EMMessage message) {

        String msgId = message.getMsgId();
        // 优先从本地缓存中获取
        Attachment attachment = AttachmentCache.getInstance().getAttachment(msgId);
        // Falls back to the message's "attachment" string attribute only on a cache miss; a
        // missing or empty attribute yields null.
        if(attachment == null) {
            String json = message.getStringAttribute("attachment", null);
            if(TextUtils.isEmpty(json)) {
                return null;
            }
            attachment = Attachment.getAttachmentFromJson(json);
        }
        // This check covers a JSON attribute that failed to parse into an Attachment.
        if(attachment == null) {
            return null;
        }
        if(!isSupportedAttachment(attachment)) {
            return null;
        }
        MessageFileInfo info = new MessageFileInfo();
        info.setConversationId(message.getTo());
        info.setAttachment(attachment);
        info.setTitle(attachment.getTitle());
        info.setSend_time(message.getMsgTime());
        String tuid = message.getFrom();
        info.setTuid(tuid);
        info.setMsgId(msgId);

        // The display name is filled only when the contact cache knows the sender; otherwise it
        // stays unset.
        ContactPersonInfo person = ContactCache.getInstance(context).getPersonInfo(tuid);
        if(person != null) {
            info.setName(person.getName());
        }
        return info;
    }

    /**
     * 判断是否是支持的附件类型
     */
    public boolean isSupportedAttachment(Attachment attachment) {
        if(attachment == null) {
            return false;
        }
        // Accepts exactly thirteen fixed attachment type codes, and any other code returns false.
        int type = attachment.getAttachmentType();
        return type == 18 || type == 38 || type == 3 || type == 2
                || type == 10 || type == 11 || type == 41 || type == 39
                || type == 8 || type == 1 || type == 4 || type == 6
                || type == 37;

    }

    public static Handler getHandler(MessageAttachmentManager manager) {
        return manager.handler;
    }

    /**
     * These four accessors all return the same context; they exist only so the separate tasks can
     * reach it.
     */
    public static Context loadContext(MessageAttachmentManager manager) {
        return manager.context;
    }

    public static Context storeContext(MessageAttachmentManager manager) {
        return manager.context;
    }

    public static Context uploadContext(MessageAttachmentManager manager) {
        return manager.context;
    }

    public static Context deleteContext(MessageAttachmentManager manager) {
        return manager.context;
    }

    public static List<ConversationGroup> groupByConversation(MessageAttachmentManager manager, List<MessageFileInfo> files) {
        return manager.groupByConversation(files);
    }

    public static void requestSync(MessageAttachmentManager manager, ConversationGroup group) {
        manager.syncGroup(group);
    }

    /**
     * Per-conversation batch of file records, plus the URL and form parameters used to sync them.
     */
    static class ConversationGroup {
        public String conversationId;
        // The url the group's files are synced to.
        public String title;
        public List<NameValuePair> params;
        public List<MessageFileInfo> files = new ArrayList<>();

        public static List<MessageFileInfo> getFiles(ConversationGroup group) {
            return group.files;
        }

        public static String getConversationId(ConversationGroup group) {
            return group.conversationId;
        }

        /**
         * Writes into title, which holds the URL that syncGroup later reads.
         */
        public static void setUrl(ConversationGroup group, String url) {
            group.title = url;
        }

        public static void setParams(ConversationGroup group, List<NameValuePair> params) {
            group.params = params;
        }
    }
}
