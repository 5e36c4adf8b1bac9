/*
 * Dispatches incoming command messages by their action string. Read acks and revokes are queued on
 * one background thread so their store changes run in arrival order, group read receipts update
 * the reader list and save it on the thread pool, and screen-share stops are posted to the main
 * thread. Course and open-chat commands parse the course info from a JSON attribute and end in a
 * dialog posted to the main thread over the activity on top, and app alerts take the same route.
 * Log and database requests start background tasks, and sendOpenChatCmd builds the command that
 * other clients receive. One instance is bound to the application context, and the static methods
 * that take the instance give outside code its context, its main-thread handler and its steps.
 */
package app.chat.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.chat.event.ConversationChangedEvent;
import app.search.ActivityStack;
import chat.info.ChatConstants;
import chat.text.MessageQueue;

import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.bean.MsgReadUserInfo;
import com.elnoren.mobile.chat.bean.MsgReadUsers;
import com.elnoren.mobile.push.po.AppAlertData;
import com.elnoren.mobile.push.po.AppAlertInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Handles the command messages the chat server delivers (read receipts, revokes, course starts,
 * app alerts, screen share stops...) and sends the command that opens a course chat for its
 * members. Work on the message store runs on a background executor; dialogs run on the main
 * thread over the activity on top.
 */
public class ChatCmdHandler {

    /** Attribute naming the message a read receipt or revoke command refers to. */
    public static final String KEY_MSG_ID = "msgId";
    /**
     * Read with a default of true, so only an explicit false stops the receiver from offering the
     * chat.
     */
    public static final String KEY_OPEN_CHAT_VIEW = "openChatView";
    /**
     * Holds the course info as JSON; receivers parse it back and drop it if it is missing or
     * malformed.
     */
    public static final String KEY_CHAT_COURSE_INFO = "chatCourseInfo";
    public static final String KEY_SOURCE_URL = "url";
    public static final String KEY_ALERT_INFO = "alertInfo";
    public static final String KEY_ALERT_DATA = "alertData";
    public static final String KEY_SCREEN_SHARE = "data";

    /** Log files older than this are removed when the server asks for the logs. */
    private static final long LOG_MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    private static ChatCmdHandler instance;

    /**
     * The application context, so the singleton never keeps an activity alive.
     */
    private final Context context;
    /**
     * Bound to the main looper; everything that touches dialogs or activities is posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs the read-ack and revoke tasks one after another, in the order they were
     * queued.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    private ChatCmdHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; contexts passed to later calls are ignored.
     */
    public static synchronized ChatCmdHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ChatCmdHandler(context);
        }
        return instance;
    }

    /**
     * This and the next three accessors all return the same application context.
     */
    public static Context getContext(ChatCmdHandler handler) {
        return handler.context;
    }

    public static Context getBaseContext(ChatCmdHandler handler) {
        return handler.context;
    }

    public static Context getAppContext(ChatCmdHandler handler) {
        return handler.context;
    }

    public static Context getCmdContext(ChatCmdHandler handler) {
        return handler.context;
    }

    /** Dispatches one command message by its action. Other message types are ignored. */
    public void handleCmdMessage(EMMessage message) {
        // Null and non-command messages are dropped, and so is any action not matched below.
        if (message == null || message.getType() != EMMessage.Type.CMD) {
            return;
        }
        String action = ((EMCmdMessageBody) message.getBody()).action();
        if (ChatConstants.CMD_READ_ACK.equals(action)) {
            executor.execute(new MessageSaveTask(this, message));
        } else if (ChatConstants.REVOKE_FLAG.equals(action)) {
            executor.execute(new ChatMessageTask(this, message));
        } else if (ChatConstants.CMD_GROUP_MSG_READ.equals(action)) {
            // Runs on the calling thread up to the save, which goes to the thread pool.
            updateReadUsers(message);
        } else if (ChatConstants.CMD_STOP_SHARE_TEACHER_SCREEN.equals(action)) {
            handler.post(new ScreenShareNotifyTask(this, message));
        } else if (ChatConstants.CMD_OPEN_CHAT.equals(action)) {
            openChat(message);
        } else if (ChatConstants.CMD_ENTER_INTO_COURSE.equals(action)) {
            enterCourse(message);
        } else if (ChatConstants.CMD_APP_ALERT.equals(action)) {
            showAppAlert(message);
        } else if (ChatConstants.CMD_GET_ERROR_LOG.equals(action)) {
            // 0 asks for the error logs and 1 for the database; cleanOldLogsFor reads 0 as the log
            // folder and any other value as the db folder.
            new CallNotifyTask(this, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (ChatConstants.CMD_GET_DB.equals(action)) {
            new CallNotifyTask(this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Asks the members of a course chat to open it: a command message to the group with the course
     * and whether the chat screen should open.
     */
    public void sendOpenChatCmd(String chatId, boolean openChatView, ChatCourseInfo chatInfo) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody(ChatConstants.CMD_OPEN_CHAT));
        message.setTo(chatId);
        // Sent as a group command, so chatId must be a group id.
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute(KEY_OPEN_CHAT_VIEW, openChatView);
        // Without course info, the receiver's openChat finds nothing to parse and shows no dialog.
        if (chatInfo != null) {
            message.setAttribute(KEY_CHAT_COURSE_INFO, gson.toJson(chatInfo));
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** The other side has read this conversation: every message sent to it counts as read. */
    public static void handleReadAck(ChatCmdHandler handler, EMMessage message) {
        // The conversation is found by the sender's id, so this applies to one-to-one chats.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getFrom());
        if (conversation == null) {
            return;
        }
        List<EMMessage> messages = conversation.getAllMessages();
        for (EMMessage sent : messages) {
            // Only sent messages not yet acked are changed and written back; a repeated ack finds
            // none and writes nothing.
            if (sent.direct() == EMMessage.Direct.SEND && !sent.isAcked()) {
                sent.setAcked(true);
                EMClient.getInstance().chatManager().updateMessage(sent);
            }
        }
        // Posted only after every update has been written.
        handler.handler.post(new ChatMessageRemoveTask(handler, message));
    }

    /** Removes the message the sender took back from the local store. */
    public static void revokeMessage(ChatCmdHandler handler, EMMessage message) {
        // A revoke without a message id, or for a message not in the local store, does nothing.
        String msgId = message.getStringAttribute(KEY_MSG_ID, null);
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        EMMessage target = EMClient.getInstance().chatManager().getMessage(msgId);
        if (target == null) {
            return;
        }
        // The conversation comes from the revoked message itself, not from the command's sender.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(target.conversationId());
        if (conversation != null) {
            conversation.removeMessage(msgId);
        }
        handler.handler.post(new ChatMessageRemoveTask(handler, message));
    }

    /** Tells the conversation list that a conversation changed after a command touched its messages. */
    public static void updateConversationTime(ChatCmdHandler handler, EMMessage message) {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }

    /** Records that the sender read a group message and stores the updated reader list on it. */
    private void updateReadUsers(EMMessage message) {
        String msgId = message.getStringAttribute(KEY_MSG_ID, null);
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        EMMessage target = EMClient.getInstance().chatManager().getMessage(msgId);
        if (target == null) {
            return;
        }
        // Only an existing entry for the sender gets the command's time; a sender missing from the
        // list is not added.
        MsgReadUsers readers = MessageQueue.getInstance().getReadUsers(msgId);
        for (MsgReadUserInfo reader : readers) {
            if (TextUtils.equals(reader.getFromUid(), message.getFrom())) {
                reader.setTime(message.getMsgTime());
            }
        }
        new UpdateReadUsersTask(this, readers, target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void openChat(EMMessage message) {
        // Defaults to true, so a command lacking the attribute still leads to the dialog.
        if (!message.getBooleanAttribute(KEY_OPEN_CHAT_VIEW, true)) {
            return;
        }
        ChatCourseInfo courseInfo = parseCourseInfo(message);
        if (courseInfo == null) {
            return;
        }
        openChatPage(null, courseInfo);
    }

    /** A course started: its open class is fetched first, and the chat is offered once it exists. */
    private void enterCourse(EMMessage message) {
        // The course info may be null here: with a source URL the open class is fetched in the
        // background; without one, a dialog is offered only when course info exists.
        ChatCourseInfo courseInfo = parseCourseInfo(message);
        String sourceUrl = message.getStringAttribute(KEY_SOURCE_URL, null);
        if (TextUtils.isEmpty(sourceUrl)) {
            if (courseInfo != null) {
                openChatPage(null, courseInfo);
            }
            return;
        }
        // The URL is given both to the task's constructor and as its execute parameter.
        new FetchOpenClassTask(this, sourceUrl, courseInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sourceUrl);
    }

    public static void openChatPageFor(ChatCmdHandler handler, String sourceUrl, ChatCourseInfo courseInfo) {
        handler.openChatPage(sourceUrl, courseInfo);
    }

    /** Asks over the activity on top whether to enter the course's chat. */
    private void openChatPage(String sourceUrl, ChatCourseInfo courseInfo) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // With no live activity on top, the prompt is dropped, not deferred.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String groupName = null;
        // The group name comes from the local group list by chat id; an unknown group or a missing
        // id leaves it null for the dialog.
        if (courseInfo != null && !TextUtils.isEmpty(courseInfo.getChatid())) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(courseInfo.getChatid());
            if (group != null) {
                groupName = group.getGroupName();
            }
        }
        // Posting keeps the dialog on the main thread, whichever thread reached this point.
        handler.post(new CourseStartDialogTask(this, activity, courseInfo, groupName));
    }

    /**
     * Returns null when the attribute is missing or its JSON fails to parse, so callers only need
     * a null check.
     */
    private ChatCourseInfo parseCourseInfo(EMMessage message) {
        String json = message.getStringAttribute(KEY_CHAT_COURSE_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, ChatCourseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showAppAlert(EMMessage message) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        String infoJson = message.getStringAttribute(KEY_ALERT_INFO, null);
        // The alert info is required; the alert data is optional and stays null when absent.
        if (activity == null || TextUtils.isEmpty(infoJson)) {
            return;
        }
        // A parse failure in either JSON drops the alert without posting anything.
        try {
            AppAlertInfo alertInfo = gson.fromJson(infoJson, AppAlertInfo.class);
            String dataJson = message.getStringAttribute(KEY_ALERT_DATA, null);
            AppAlertData alertData = TextUtils.isEmpty(dataJson) ? null : gson.fromJson(dataJson, AppAlertData.class);
            handler.post(new AppAlertRunnable(this, activity, alertInfo, alertData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the page an app alert points to. */
    public static void openAlertWebPageFor(ChatCmdHandler handler, AppAlertData alertData) {
        // No data or an empty URL opens nothing; the toolbar type is copied from the alert data.
        if (alertData == null || TextUtils.isEmpty(alertData.getUrl())) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(alertData.getUrl());
        params.setToolbarType(alertData.getToolbarType());
        Intent intent = new Intent(handler.context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        // Needed because the intent starts from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        handler.context.startActivity(intent);
    }

    public static void startActivitiesFor(ChatCmdHandler handler, Activity activity, Intent[] intents) {
        // A live activity starts the intents itself; otherwise the application context does, which
        // on Android needs the new-task flag on the first intent, and that flag must come from the
        // caller.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivities(intents);
        } else {
            handler.context.startActivities(intents);
        }
    }

    /**
     * Removes the app's old log files (type 0) or database copies (type 1) whose names hold the key,
     * once they are older than a week.
     */
    public static void cleanOldLogsFor(ChatCmdHandler handler, int type, String key) {
        // Folders under the app's cache directory: type 0 uses log, and any other type uses db.
        File dir = new File(handler.context.getCacheDir(), type == 0 ? "log" : "db");
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // removed.
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            // Both tests must hold. The limit is 604,800,000 ms, so a matching file last changed 8
            // days ago (691,200,000 ms) is deleted, while one from 6 days ago is kept.
            if (file.getName().contains(key) && now - file.lastModified() > LOG_MAX_AGE) {
                file.delete();
            }
        }
    }
}
