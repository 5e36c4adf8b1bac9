/*
 * Holds the list of target conversations for a send and starts background tasks that deliver
 * attachments and message bodies to every target. Callers first fill the list with addGroup,
 * addConversations, selectGroup, selectContact or setConversation, then call a send method. Each
 * send method copies the list, so later changes do not reach a running task. The single-item
 * helpers sendAttachment and sendMessage work out group versus direct chat from the conversation
 * type and delegate to MessageSender. The tasks report an int result code to the TaskCallback.
 */
package app.chat.group;

import android.content.Context;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import app.common.task.TaskCallback;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;

public class ChatSendManager extends ContextHolder {
    /**
     * Codes handed to TaskCallback; SendContentTask returns SUCCESS when every send returned true,
     * FAILURE otherwise, and FORBIDDEN or GROUP_MISSING only when there is one target.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_FORBIDDEN = 6;
    public static final int RESULT_UNKNOWN = 7;
    public static final int RESULT_GROUP_MISSING = 8;
    /**
     * Shared by all instances and assigned once in the static block from
     * ExecutorFactory.singleExecutor.
     */
    public static Executor executor;
    public MessageSender messageSender;
    public ConversationManager conversationHelper;
    /**
     * Current send targets; getConversation treats the first element as the primary one.
     */
    public List<ConversationInfo> conversations;

    public ChatSendManager(Context context) {
        super(context);
        this.messageSender = new MessageSender(context);
        this.conversationHelper = ConversationManager.getInstance(context);
        this.conversations = new ArrayList();
    }

    /**
     * Appends a bare group conversation with only id and type 2 set, with no title or picture.
     */
    public void addGroup(String groupId) {
        ConversationInfo conversation = new ConversationInfo();
        conversation.setId(groupId);
        conversation.setType(2);
        this.conversations.add(conversation);
    }

    public void addConversations(List<ConversationInfo> list) {
        this.conversations.addAll(list);
    }

    /**
     * Replaces all targets with one group conversation; the list picture is built from an empty
     * member list.
     */
    public void selectGroup(EMGroup group) {
        ConversationInfo conversation = new ConversationInfo();
        String listPic = this.conversationHelper.buildGroupPic(group, new ArrayList());
        conversation.setListPic(listPic);
        String title = this.conversationHelper.buildTitle(group);
        conversation.setTitle(title);
        conversation.setId(group.getGroupId());
        conversation.setType(2);
        this.conversations.clear();
        this.conversations.add(conversation);
    }

    public void selectContact(ContactPersonInfo contact) {
        ConversationInfo conversation = this.conversationHelper.buildFromContact(contact);
        this.conversations.clear();
        this.conversations.add(conversation);
    }

    public void setConversation(ConversationInfo conversation) {
        this.conversations.clear();
        this.conversations.add(conversation);
    }

    /**
     * Returns null when no target has been chosen, otherwise the first target.
     */
    public ConversationInfo getConversation() {
        if (this.conversations.isEmpty()) {
            return null;
        } else {
            return this.conversations.get(0);
        }
    }

    /**
     * Types 2 and 11 are both sent as group chats; every other type is sent as a direct chat.
     */
    public boolean sendAttachment(Attachment attachment, ConversationInfo conversation) {
        boolean isGroup = false;
        if (conversation.getType() == 2 || conversation.getType() == 11) {
            isGroup = true;
        }

        boolean sent = this.messageSender.sendAttachment(conversation.getId(), isGroup, attachment);
        return sent;
    }

    public boolean sendMessage(EMMessage message, ConversationInfo conversation) {
        return this.sendMessage(message, conversation, (EMCallBack)null);
    }

    public boolean sendMessage(EMMessage message, ConversationInfo conversation, EMCallBack callback) {
        boolean isGroup = false;
        if (conversation.getType() == 2 || conversation.getType() == 11) {
            isGroup = true;
        }

        boolean sent = this.messageSender.sendMessage(conversation.getId(), isGroup, message, callback);
        return sent;
    }

    /**
     * Returns false without starting a task when attachments is null or empty; otherwise the group
     * check runs on a copy of the targets.
     */
    public boolean sendAttachments(List<Attachment> attachments, TaskCallback callback) {
        if (attachments != null && !attachments.isEmpty()) {
            List targets = new ArrayList(this.conversations);
            (new GroupCheckTask(this, targets, attachments, callback)).executeOnExecutor(executor, new Void[0]);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attachments must be non-empty, but messages may be null or empty because SendContentTask
     * skips them in that case.
     */
    public boolean sendAttachmentsAndMessages(List<Attachment> attachments, List<ChatMessageBody> messages, TaskCallback callback) {
        if (attachments != null && !attachments.isEmpty()) {
            List targets = new ArrayList(this.conversations);
            (new SendContentTask(this, targets, attachments, messages, callback)).executeOnExecutor(executor, new Void[0]);
            return true;
        } else {
            return false;
        }
    }

    public boolean sendMessageBodies(List<ChatMessageBody> messages, TaskCallback callback) {
        if (messages != null && !messages.isEmpty()) {
            // The caller's list is wrapped, not copied, so the task and the caller share the same
            // backing list.
            List syncMessages = Collections.synchronizedList(messages);
            List targets = new ArrayList(this.conversations);
            (new GroupSendTask(this, targets, syncMessages, callback)).executeOnExecutor(executor, new Void[0]);
            return true;
        } else {
            return false;
        }
    }

    static {
        executor = ExecutorFactory.singleExecutor;
    }

    /** Drops a conversation the user can no longer post to (left or dissolved group). */
    public void removeConversation(Context context, ConversationInfo conversation) {
        conversations.remove(conversation);
        conversationHelper.deleteConversation(conversation);
    }
}
