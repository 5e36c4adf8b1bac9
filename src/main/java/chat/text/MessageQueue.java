/*
 * Caches per-message reader lists for group read receipts, building them from the group's members
 * or from a JSON attribute stored on the message, and sends messages one at a time on a single
 * background thread. A new list is put in the cache first and then written onto the message by
 * MsgReadUpdateTask, where loadReadUsers later reads it.
 */
package chat.text;

import android.text.TextUtils;

import app.chat.group.GroupCache;
import app.chat.model.GroupWrapper;
import app.datalist.ExecutorFactory;
import app.search.BoundedCache;

import com.elnoren.mobile.chat.bean.MsgReadUserInfo;
import com.elnoren.mobile.chat.bean.MsgReadUsers;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executor;

import ui.popup.GsonHelper;

@NBSInstrumented
public class MessageQueue extends BoundedCache<String, MsgReadUsers> {
    public static MessageQueue instance;
    public static final Executor executor = ExecutorFactory.createDefaultExecutor();

    public MessageQueue(int maxSize, int trimSize) {
        super(maxSize, trimSize);
    }

    public static MessageQueue getInstance() {
        if (instance == null) {
            // The sizes are passed to BoundedCache as maxSize 2000 and trimSize 1500.
            instance = new MessageQueue(2000, 1500);
        }
        return instance;
    }

    /**
     * 获取消息阅读记录
     *
     * @param messageId 消息ID
     */
    public MsgReadUsers getReadUsers(String messageId) {
        MsgReadUsers users = get(messageId);
        if (users != null) {
            return users;
        }
        // On a cache miss the message is looked up in the chat SDK; an unknown id yields a fresh
        // empty list that is not cached.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(messageId);
        if (message != null) {
            return loadReadUsers(messageId, message);
        }
        return new MsgReadUsers();
    }

    /**
     * 初始化消息阅读记录
     *
     * @param message
     */
    public void fetchReadUsers(EMMessage message) {
        // Command messages never get a reader list, and neither do chats without a cached group,
        // groups with read receipts off, or groups with no members.
        if (message.getType() == EMMessage.Type.CMD) {
            return;
        }
        String chatId = message.conversationId();
        GroupWrapper chatGroup = GroupCache.getInstance().getGroupItem(chatId);
        if (chatGroup == null) {
            return;
        }
        if(!chatGroup.getGroupExtra().isReadReceiptEnabled()) {
            return;
        }
        List<String> members = chatGroup.getMembers();
        if (members == null || members.isEmpty()) {
            return;
        }
        // 将群主加入列表
        members.add(chatGroup.getOwner());
        // 将自己移出列表
        members.remove(EMClient.getInstance().getCurrentUser());
        // The readers are the members plus the owner minus the current user; each becomes a
        // MsgReadUserInfo with only its uid set.
        MsgReadUsers readUsers = new MsgReadUsers();
        for (String userId : members) {
            MsgReadUserInfo readUserInfo = new MsgReadUserInfo();
            readUserInfo.setFromUid(userId);
            readUsers.add(readUserInfo);
        }
        // The list is cached before the background write, so callers can read it at once while the
        // attribute is still being saved.
        put(message.getMsgId(), readUsers);
        new MsgReadUpdateTask(this, message, readUsers).executeOnExecutor(executor, new Void[0]);
    }

    public MsgReadUsers loadReadUsers(String messageId, EMMessage message) {
        MsgReadUsers readUsers = get(messageId);
        if (readUsers != null) {
            return readUsers;
        }
        String readUserData = message.getStringAttribute("msgReadUserInfoList", null);
        if (TextUtils.isEmpty(readUserData)) {
            // Without a stored attribute the list is built from the group; if fetchReadUsers
            // returns early, get finds nothing and the empty fallback below applies.
            fetchReadUsers(message);
            readUsers = get(messageId);
        } else {
            Gson json =  GsonHelper.getGson();
            Type type = new MsgReadUsersType(this).getType();
            readUsers = !(json instanceof Gson)? (MsgReadUsers)json.fromJson(readUserData, type): NBSGsonInstrumentation.fromJson(json,readUserData, type);
            put(messageId, readUsers);
        }
        // Caching the empty list means later calls for this id get it from the cache without
        // reading the attribute again.
        if (readUsers == null) {
            readUsers = new MsgReadUsers();
            put(messageId, readUsers);
        }
        return readUsers;
    }

    public MsgReadUsers getReadUsersByMessage(EMMessage message) {
        return loadReadUsers(message.getMsgId(), message);
    }

    /**
     * Sends a message after the ones queued before it. A group message gets its reader list set
     * up first, so read receipts can be counted against it.
     */
    public void enqueue(final EMMessage message) {
        // The reader list is set up on the caller's thread, before the send is queued.
        fetchReadUsers(message);
        SEND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().chatManager().sendMessage(message);
            }
        });
    }

    private static final Executor SEND_EXECUTOR = java.util.concurrent.Executors.newSingleThreadExecutor();
}
