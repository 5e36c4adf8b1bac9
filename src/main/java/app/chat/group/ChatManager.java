/*
 * Central holder for the Hyphenate chat client. It sets up the SDK, registers the message,
 * multi-device, group-change and connection listeners, and logs the current app account into the
 * chat server. It also offers static helpers for saving, importing and clearing messages and for
 * fetching and caching groups. One instance is kept in a static field and built from the
 * application context; the constructor runs init on the main thread, posting there when called
 * from another thread. Listener and task classes reach private state through the static get and
 * handle bridges, and group data flows from fetchGroupFromServer into cacheGroup, which fills
 * GroupCache, GroupDbCache and the help DAO.
 */
package app.chat.group;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.common.file.FileUtils2;
import ui.popup.GsonHelper;
import app.common.task.ApiLoaderTask;
import app.common.task.ApiRequestTask;
import app.base.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;
import chat.info.ChatNotificationSettings;
import app.chat.db.ChatGroupHelpDao;
import app.common.module.chat.event.AttachmentEvent;
import app.chat.model.GroupWrapper;
import app.common.module.chat.text.ChatHubStore;
import app.common.module.chat.text.GroupDbCache;
import app.common.module.chat.text.GroupMemberCache;
import chat.text.PushGroupStore;
import app.datalist.ExecutorFactory;
import app.search.ActivityStack;
import app.cover.config.AppPaths;
import app.common.dialog.CustomDialog;

import com.elnoren.libencrypt.Encrypt;
import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ChatMessageTip;
import com.elnoren.mobile.chat.bean.ChatGroupHelp;
import com.elnoren.mobile.chat.manager.CourseChatManager;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.ImAccount;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ChatManager {
    private static final String TAG = "ChatManager";

    /**
     * The push-group sync, message-filter, group-fetch and chat-status tasks started in this class
     * all run on this one shared executor.
     */
    public static Executor executor = ExecutorFactory.createBoundedExecutor(2, 2, 5);

    /**
     * Set by the first getInstance call and returned to every later caller.
     */
    public static ChatManager instance;
    public Context context;
    public EMMessageListener messageListener;
    public EMMultiDeviceListener multiDeviceListener;
    public EMGroupChangeListener groupChangeListener;
    /**
     * Receives CMD messages forwarded by processMessage; stays null until init has run.
     */
    public ChatCmdHandler messageProcessor;
    /**
     * Tracks, per group, the ids of messages that mention the current user; fed by
     * processReceivedMessage and emptied per group by clearUnread.
     */
    public AtMeGroupManager unreadManager;
    /**
     * Static so that the static helpers cacheGroup and getGroupIfMember can reach it; it is null
     * until init runs, and both helpers then skip it.
     */
    public static ChatGroupHelpDao groupHelpCache;

    public static ChatHubStore syncManager;
    public Handler mainHandler;
    /**
     * Counts calls to fetchImAccount; once it passes 1, further calls return at once, and nothing
     * in this class resets it.
     */
    public int loginRetryCount = 0;

    /**
     * init runs directly when the caller is already on the main thread; otherwise a ClearCacheTask
     * built with this manager and the context is posted to the main handler in its place.
     */
    public ChatManager(final Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            init(context);
        } else {
            mainHandler.post(new ClearCacheTask(this, context));
        }
    }

    /**
     * These static bridges let listener and task classes reach private fields and methods of a
     * given manager.
     */
    public static Context getContext(ChatManager chatManager) {
        return chatManager.context;
    }

    public static void handleFetchOfflineMessages(ChatManager chatManager) {
        chatManager.fetchOfflineMessages();
    }

    public static Handler getMainHandler(ChatManager chatManager) {
        return chatManager.mainHandler;
    }

    public static void handleCmdMessage(ChatManager chatManager, EMMessage message) {
        chatManager.processMessage(message);
    }

    public static void handleLoadMessages(ChatManager chatManager, List<EMMessage> messages) {
        chatManager.loadMessagesInBackground(messages);
    }

    /**
     * Stores the application context rather than the caller's, so an Activity passed here is not
     * held by the singleton.
     */
    public static ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns at once when ImageLoader reports the context invalid. The SDK is initialised before
     * the managers and listeners are wired to EMClient. ensureListeners must run before the three
     * add calls, because on the first call the listener fields are still null.
     */
    public synchronized void init(Context context) {
        if (!ImageLoader.isContextValid(context)) {
            return;
        }
        initSdk();
        Log.d(TAG, "init()");
        groupHelpCache = ChatGroupHelpDao.getInstance(context.getApplicationContext());
        unreadManager = AtMeGroupManager.getInstance(context);
        messageProcessor = ChatCmdHandler.getInstance(context);
        syncManager = ChatHubStore.getInstance(context);
        syncManager.setListener(new HubStoreListener(this, context));
        EMClient.getInstance().addConnectionListener(new ChatConnectionListener(this));
        ensureListeners();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addMultiDeviceListener(multiDeviceListener);
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    /**
     * Asks the server for fresh IM credentials at most twice per manager; ImAccountUpdateCallback
     * handles the reply. The counter rises before the uid check, so a call made while no user is
     * signed in still uses up one of the two attempts.
     */
    public void fetchImAccount() {
        if (loginRetryCount > 1) return;
        loginRetryCount++;
        if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().getUid())) {
            return;
        }
        String updateAccountUrl = ApiUrls.updateImPassUrl(context);
        new ApiRequestTask<ImAccount>(context, updateAccountUrl, ImAccount.class, new ImAccountUpdateCallback(this)).execute();
    }

    /**
     * Asks the SDK for delivery and read acks, registers push with the build's id and key, and has
     * messages deleted when a group is left. It then initialises the client, records
     * notification-disabled groups through fetchOfflineMessages and registers the call receiver.
     */
    public void initSdk() {
        if (!ImageLoader.isContextValid(context)) {
            return;
        }
        EMOptions options = new EMOptions();
        options.setRequireDeliveryAck(true);
        options.setRequireAck(true);
        options.setMipushConfig(StudyBuildConfig.MI_PUSH_ID, StudyBuildConfig.MI_PUSH_KEY);// 小米推送的appid和appkey
        options.setDeleteMessagesAsExitGroup(true);//退出群组时删除消息
        EMClient.getInstance().init(context, options);
        fetchOfflineMessages();
        EMClient.getInstance().setDebugMode(true);
        CallManager2.getInstance().registerCallReceiver(context);
    }

    /**
     * Creates each listener only when its field is null, so repeated init calls reuse the same
     * objects; init ignores the return value.
     */
    private EMMessageListener ensureListeners() {
        if (messageListener == null) {
            messageListener = new ChatMessageListener(this);
        }
        if (multiDeviceListener == null) {
            multiDeviceListener = new MultiDeviceEventListener(this);
        }
        if (groupChangeListener == null) {
            groupChangeListener = new GroupChangeListener(this);
        }
        return messageListener;
    }

    /**
     * 自动登录已经登录过的账号。
     */
    public void login2(EMCallBack callback) {
        loginWithAccount(callback, false);
    }

    /**
     * Chooses an outcome from the SDK's remembered user and the app uid. With no app uid,
     * connect() runs only when the SDK still remembers a user. A different remembered user is
     * logged out first, with CallbackWrapper taking the callback and isRecall. No network or an
     * already connected client does nothing. Otherwise the stored password is decrypted and used
     * to log in.
     */
    public synchronized void loginWithAccount(final EMCallBack callback, boolean isRecall) {
        String currentUser = null;
        // SDK failures here only leave currentUser null, which the checks below treat as no
        // earlier login.
        try {
            if (EMClient.getInstance().isLoggedInBefore()) {
                currentUser = EMClient.getInstance().getCurrentUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();

        if (TextUtils.isEmpty(uid)) {
            if (!TextUtils.isEmpty(currentUser)) {
                connect();
            }
            return;
        }

        //重新登陆账号
        if (!TextUtils.isEmpty(currentUser)
                && !TextUtils.equals(currentUser, uid)) {
            EMCallBack emCallBack = new CallbackWrapper(this, callback, isRecall);
            logoutAsync(emCallBack);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }
        ImAccount imAccount = AccountManager.getInstance().getCurrentAccount().getAccountInfo().getImAccount();
        // Without a stored IM account, one is built from the uid and a fixed literal password,
        // which then goes through the same decryption step as a stored one.
        if (imAccount == null) {
            imAccount = new ImAccount();
            imAccount.setUsername(uid);
            imAccount.setPassword("IM_DEFAULT_PASSWORD");
        }
        // 登录聊天服务器
        Log.d(TAG, "准备登录聊天服务器！");
        if (!EMClient.getInstance().isConnected()) {
            Log.d(TAG, "开始登录聊天服务器！");
            String password = imAccount.getPassword();
            // Login goes ahead only when decryption gives a non-empty value that differs from the
            // stored string. An empty or unchanged result returns without calling the callback, as
            // do the no-network and already-connected paths.
            String pass = Encrypt.desDecrypt(1, imAccount.getPassword());
            if (TextUtils.isEmpty(pass))
                return;

            if (TextUtils.equals(password, pass)) return;

            EMCallBack emCallBack = new ChatCallBackWrapper(this, callback);
            EMClient.getInstance().login(imAccount.getUsername(), pass, emCallBack);
        }
    }

    public void connect() {
        logoutAsync(null);
    }

    /**
     * Runs LogoutTask on a new plain thread rather than the shared executor; the callback may be
     * null, as it is when called from connect.
     */
    public void logoutAsync(EMCallBack callback) {
        new Thread(new LogoutTask(this, callback)).start();
    }

    public void logout() {
        login2(null);
    }

    /**
     * Delegates to the mention tracker, so it needs init to have set unreadManager.
     */
    public List<String> getGroupMembers(String groupId) {
        return unreadManager.getMembers(groupId);
    }

    /**
     * 清除红点
     */
    public void clearUnread(String groupId) {
        unreadManager.removeGroup(groupId);
    }

    /**
     * Both lists of notification-disabled groups go into PushGroupStore, but only the first list
     * is handed to PushGroupSyncTask on the shared executor.
     */
    private void fetchOfflineMessages() {
        List<String> groups = ChatNotificationSettings.getGroupsOfNotificationDisabled(context);
        if (!groups.isEmpty()) {
            PushGroupStore.addGroups(groups);
        }
        List<String> group_new = ChatNotificationSettings.getGroupsOfNotificationDisabledNew(context);
        if (!group_new.isEmpty()) {
            PushGroupStore.addGroups(group_new);
        }
        new PushGroupSyncTask(this, groups).executeOnExecutor(executor);
    }

    private void loadMessagesInBackground(List<EMMessage> messages) {
        new MessageFilterTask(this, messages).executeOnExecutor(executor);
    }

    private void processMessage(EMMessage message) {
        messageProcessor.handleCmdMessage(message);
    }

    /**
     * Only group messages with a non-empty "attachment" string attribute are forwarded; the event
     * carries that JSON and the group id, taken from the message recipient.
     */
    private void postGroupAttachment(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.GroupChat) {
            return;
        }
        String json = message.getStringAttribute("attachment", null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        EventBus.getDefault().post(new AttachmentEvent(json, message.getTo()));
    }

    private void downloadIfLogFile(EMMessage message) {
        // 日志文件
        if (message.getType() == EMMessage.Type.FILE) {
            if (message.getBooleanAttribute("isLog", false)) {
                downloadLogFile(message);
            }
        }
    }

    private void downloadLogFile(EMMessage message) {
        File logRoot = new File(AppPaths.rootDir +
                File.separator + "log");
        File logFolder = new File(logRoot, message.getFrom());
        EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
        File localFile = new File(logFolder, fileMessageBody.getFileName());
        if (!isInsideFolder(logRoot, logFolder) || !isInsideFolder(logFolder, localFile)) {
            return;
        }
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        }
        String filePath = localFile.getPath();
        EMClient.getInstance().chatManager().downloadFile(fileMessageBody.getRemoteUrl(),
                filePath, null, null);
    }

    /**
     * The base path gets a trailing separator before the prefix test, so /a/lo does not count as
     * containing /a/log and a folder does not count as inside itself. An IOException while
     * resolving either path counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void showLogoutDialog() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (!EasyUtils.isAppRunningForeground(context)) {
            return;
        }
        if (topActivity == null || topActivity.isFinishing()
                || !(topActivity instanceof ChattingActivity)) {
            return;
        }

        CustomDialog mDialog = new CustomDialog(topActivity);
        mDialog.setMessageResId(R.string.im_already_logout);
        mDialog.setOkButton(R.string.log_in_again, new DismissClickListener(this)).setCancelButton(R.string.no, null);
    }

    /**
     * Returns the name of the running process with the given pid, or null when none matches.
     */
    private String getProcessName(int pid) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) context.getSystemService("activity"))
                .getRunningAppProcesses().iterator();
        context.getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            try {
                if (info.pid == pid) {
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 将消息保存到本地，原本没有该会话时删除保存后新建的会话。
     */
    public static void removeConversation(EMMessage message, final String groupId) {
        // The lookup has to happen before saveMessage, which creates the conversation when it is
        // missing. Deleting with false leaves the saved message stored.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        saveMessage(message);
        if (conversation == null) {
            EMClient.getInstance().chatManager().deleteConversation(groupId, false);
        }
    }

    /**
     * 将一个EMMessage保存到本地消息。
     */
    public static void saveMessage(EMMessage message) {
        saveMessageWithUnread(message, false);
    }

    /**
     * 将一个EMMessage保存到本地消息。
     */
    public static void saveMessageWithUnread(EMMessage message, boolean isNotify) {
        // The unread flag is taken from isNotify, so saveMessage stores messages as already read;
        // the status is reset to CREATE before the save.
        message.setUnread(isNotify);
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * Nothing goes to the server. A local text message is built with a one-space body and the tip
     * serialised under "chatMessageTip", then saved. A JSON failure leaves the attribute off but
     * still saves the message.
     */
    public static void sendTipMessage(ChatMessageTip messageTip, final String groupId, EMMessage.ChatType chatType) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(" ");
        try {
            String jsonTip = GsonHelper.getGson().toJson(messageTip);
            message.setAttribute("chatMessageTip", new JSONObject(jsonTip));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.addBody(body);
        message.setTo(groupId);
        message.setChatType(chatType);
        message.setMsgTime(System.currentTimeMillis());
        saveMessage(message);
    }

    /**
     * 导入数据到本地会话。
     */
    public static void importMessage(EMMessage message) {
        List<EMMessage> messages = new ArrayList<>();
        messages.add(message);
        importMessages(messages);
    }

    /**
     * 导入数据到本地会话。
     */
    public static void importMessages(List<EMMessage> messages) {
        EMClient.getInstance().chatManager().importMessages(messages);
    }

    /**
     * Joins the group on the chat server and keeps it; false when the server refused or could not
     * be reached. Blocks, so it runs off the UI thread.
     */
    public boolean joinGroup(String groupId) {
        // Joining and the follow-up fetch share one try, so a fetch that fails after a successful
        // join also returns false.
        try {
            EMClient.getInstance().groupManager().joinGroup(groupId);
            cacheGroup(fetchGroup(groupId));
            return true;
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从服务器获取群组信息
     */
    public static EMGroup fetchGroup(String groupId) throws HyphenateException {
        return fetchGroupFromServer(groupId, false);
    }

    /**
     * Members are paged in when forced, when GroupMemberCache has never marked the group, or when
     * the server sent no members for a group counting more than one. With 1000 per page, the loop
     * runs (count - 1) / 1000 + 1 times: 1000 members make 1 call, 1001 make 2, and 0 make 1. Each
     * call's cursor feeds the next, and the results are not kept here. An exception from a page
     * call leaves the group unmarked.
     */
    public static EMGroup fetchGroupFromServer(String groupId, boolean forceSync) throws HyphenateException {
        EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId, false);
        if (group == null) {
            return null;
        }
        int membersSize = group.getMemberCount();
        if (forceSync || !GroupMemberCache.getInstance().isFetched(groupId)
                || group.getMembers().isEmpty() && membersSize > 1) {
            // 按照缺省大小分页获取
            String cursor = null;
            EMCursorResult<String> result;
            // 缺省大小
            final int DEFAULT_PAGESIZE = 1000;
            int pages = (membersSize - 1) / DEFAULT_PAGESIZE;
            for (int i = 0; i <= pages; ++i) {
                result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId, cursor, DEFAULT_PAGESIZE);
                cursor = result == null ? null : result.getCursor();
            }
            GroupMemberCache.getInstance().markFetched(groupId);
        }
        return group;
    }

    /**
     * Runs GroupFetchTask on the shared executor, passing isSync and the callback through.
     */
    public static void fetchGroupInfo(String groupId, boolean isSync, app.common.task.TaskCallback callback) {
        new GroupFetchTask(groupId, isSync, callback).executeOnExecutor(executor);
    }

    /**
     * Reads only the in-memory GroupCache and returns null for an empty id without looking it up.
     */
    public static GroupWrapper getGroupInfo(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return GroupCache.getInstance().getGroupItem(groupId);
    }

    /**
     * Reads the SDK's local copy, not the server, and hands the result to GroupCache whether or
     * not it is null.
     */
    public static EMGroup getCachedGroup(String groupId) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        GroupCache.getInstance().cacheGroup(group);
        return group;
    }

    /**
     * Writes to three stores: GroupCache, GroupDbCache and, once init has set it, the help DAO.
     * The DAO keeps the member list and count, and getGroupIfMember falls back on it.
     */
    public static void cacheGroup(EMGroup group) {
        if (group == null)
            return;
        GroupCache.getInstance().cacheGroup(group);
        GroupDbCache.getInstance().saveGroup(group);
        if (groupHelpCache != null) {
            ChatGroupHelp help = new ChatGroupHelp();
            help.setId(group.getGroupId());
            help.setListMember(group.getMembers());
            help.setMembersSize(group.getMemberCount());
            groupHelpCache.saveOrUpdate(help);
        }
    }

    /**
     * Blocks on a server fetch first. When that returns a group, the result is replaced by the
     * SDK's local copy, so the answer is true only when both exist.
     */
    public boolean isGroupAvailable(String groupId) {
        try {
            EMGroup group = fetchGroup(groupId);
            if (group != null) {
                group = getCachedGroup(groupId);
            }
            return group != null;
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The description is parsed as JSON, and showQRCode counts when it is the number 1 or the
     * boolean true. For example, {"showQRCode":true} gives 0 from optInt but true from optBoolean.
     * A description that is not JSON gives false.
     */
    public static boolean isQrCodeShown(EMGroup group) {
        if (group == null) return false;
        String description = group.getDescription();
        if (TextUtils.isEmpty(description)) return false;
        try {
            JSONObject jsonObject = new JSONObject(description);
            if (jsonObject.optInt("showQRCode") == 1) {
                return true;
            }
            if (jsonObject.optBoolean("showQRCode") == true) {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    //群内需要验证才能加入
    public static boolean isVerificationRequired(EMGroup group) {
        // Only a numeric needVerify of 1 counts here; a boolean true is not checked, unlike the QR
        // code and silent flags.
        if (group == null) return false;
        String description = group.getDescription();
        if (TextUtils.isEmpty(description)) return false;
        try {
            JSONObject jsonObject = new JSONObject(description);
            if (jsonObject.optInt("needVerify") == 1) {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    //静默群
    public static boolean isSilentGroup(EMGroup group) {
        // optInt yields -1 only when "silent" is missing or not a number, and only then is it read
        // as a boolean. So {"silent":1} and {"silent":true} give true, while {"silent":0} and
        // {"silent":"x"} give false.
        if (group == null) return false;
        String description = group.getDescription();
        if (TextUtils.isEmpty(description)) return false;
        try {
            JSONObject jsonObject = new JSONObject(description);
            int isSilent = jsonObject.optInt("silent", -1);
            isSilent = isSilent == -1
                    ? jsonObject.optBoolean("silent", false) ? 1 : 0
                    : isSilent;
            if (isSilent == 1) {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    public static boolean isUnnamedGroup(GroupWrapper group) {
        // A null group, an empty name, or a name ending in "_" plus the group id counts as
        // unnamed; with id 123, the name "abc_123" is unnamed and "abc" is not.
        if (group == null) return true;
        if ("".equals(group.getGroupName())
                || group.getGroupName().endsWith("_" + group.getGroupId())) {
            return true;
        }
        return false;
    }

    public static boolean isUnnamedGroup(EMGroup group) {
        // Applies the same rule as the GroupWrapper overload to an SDK group.
        if (group == null) return true;
        if ("".equals(group.getGroupName())
                || group.getGroupName().endsWith("_" + group.getGroupId())) {
            return true;
        }
        return false;
    }

    /**
     * Uses only the SDK's local group. When it has no members, the help DAO's saved list is tried.
     * If there is still no list, the group is returned without any membership check; otherwise it
     * is returned only when isSameId matches the member against an entry.
     */
    public static EMGroup getGroupIfMember(String groupId, String member) {
        if (TextUtils.isEmpty(groupId))
            return null;
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group == null)
            return null;
        List<String> membes = group.getMembers();
        if (membes == null || membes.isEmpty()) {
            if (groupHelpCache != null) {
                ChatGroupHelp help = groupHelpCache.getById(groupId);
                if (help != null) {
                    membes = help.getListMember();
                }
            }
        }
        if (membes == null || membes.isEmpty())
            return group;
        for (String m : membes) {
            if (StringUtils3.isSameId(m, member)) {
                return group;
            }
        }
        return null;
    }

    public static void handleReceivedMessage(ChatManager chatManager, EMMessage message) {
        chatManager.processReceivedMessage(message);
    }

    public static void handleGroupAttachment(ChatManager chatManager, EMMessage message) {
        chatManager.postGroupAttachment(message);
    }

    public static void handleLogMessage(ChatManager chatManager, EMMessage message) {
        chatManager.downloadIfLogFile(message);
    }

    /**
     * Course and GIF handling run for every message, including sent ones; the rest applies only to
     * received messages. Student-feedback messages are marked read and written back. A missing
     * atToInfo attribute throws from getStringAttribute and ends the method. A mention of "all" or
     * of the current chat user records the message id under the group; the loop stops at the first
     * match, so a message naming both is recorded once.
     */
    private void processReceivedMessage(EMMessage message) {
        handleCourseMessage(message);
        handleGifMessage(message);
        EMMessage.Direct direct = message.direct();
        if (direct == EMMessage.Direct.SEND) {
            return;
        }
        if (message.getBooleanAttribute("isStuFeedback", false)
                || message.getBooleanAttribute("stuFeedback", false)) {
            message.setUnread(false);
            EMClient.getInstance().chatManager().updateMessage(message);
        }
        //所有@到信息
        String json = null;
        try {
            json = message.getStringAttribute("atToInfo");
        } catch (HyphenateException e) {
            return;
        }
        if (TextUtils.isEmpty(json)) return;
        String groupId = message.getTo();
        Type type = new AtToInfoListCallback(this).getType();
        Gson gson = GsonHelper.getGson();
        ArrayList<AtToInfo> infos;
        try {
            infos = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        if (infos == null || infos.isEmpty()) return;
        String uid = EMClient.getInstance().getCurrentUser();
        for (AtToInfo info : infos) {
            if ("all".equals(info.getUid()) || uid.equals(info.getUid())) {
                //艾特全部人，也会记录到信息
                unreadManager.addMember(groupId, message.getMsgId());
                break;
            }
        }
    }

    private void handleCourseMessage(EMMessage message) {
        // Only one-to-one chats with a parsable classInfo are saved. The teacher id is the other
        // party: the recipient for sent messages and the sender otherwise. The student id comes
        // from fromPuid only on received messages and stays null on sent ones.
        if (message.getChatType() != EMMessage.ChatType.Chat)
            return;
        String info = message.getStringAttribute("classInfo", null);
        if (TextUtils.isEmpty(info)) return;
        ChatCourseInfo courseInfo = null;
        try {
            Gson gson = GsonHelper.getGson();
            courseInfo = gson.fromJson(info, ChatCourseInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (courseInfo == null) return;
        String teaPuid = message.getFrom();
        String stuPuid = null;
        if (message.direct() == EMMessage.Direct.SEND) {
            teaPuid = message.getTo();
        } else {
            stuPuid = message.getStringAttribute("fromPuid", null);
        }
        CourseChatManager.getInstance(context).saveCourseInfo(teaPuid, stuPuid, courseInfo);
    }

    private void handleGifMessage(EMMessage message) {
        // Only image messages whose gifFileSize is above 0 and below 1048576 bytes are handled;
        // 500000 passes, while 0 or 2000000 are skipped. The download task is posted to the main
        // handler with the file name taken from the remote URL.
        if (message.getType() != EMMessage.Type.IMAGE)
            return;
        long auth = message.getLongAttribute("gifFileSize", 0L);
        if (auth <= 0L || auth >= 1024L * 1024L)
            return;
        EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
        String name = FileUtils2.getFileName(imageBody.getRemoteUrl());
        mainHandler.post(new ImageDownloadTask(this, name, imageBody, message));
    }

    /**
     * Reads the message's private messageStatusCallBack field by reflection so that an existing
     * callback is never replaced. Any reflection failure is printed and leaves the callback unset.
     */
    public static void setStatusCallback(EMMessage message, EMCallBack callback) {
        try {
            Field f = EMMessage.class.getDeclaredField("messageStatusCallBack");
            f.setAccessible(true);
            if (f.get(message) == null) {
                message.setMessageStatusCallback(callback);
            }
            f.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group and chat-room messages are keyed by the recipient. One-to-one messages are keyed by
     * the other party: the recipient when sent, the sender when received.
     */
    public static String getChatTarget(EMMessage message) {
        EMMessage.ChatType type = message.getChatType();
        if (type == EMMessage.ChatType.GroupChat
                || type == EMMessage.ChatType.ChatRoom) {
            return message.getTo();
        } else {
            if (message.direct() == EMMessage.Direct.SEND) {
                return message.getTo();
            } else {
                return message.getFrom();
            }
        }
    }

    /**
     * Removes the conversation's messages from this device only; the conversation itself and
     * the server's state stay.
     */
    public static void clearConversation(Context context, String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
    }

    /**
     * Marks the conversation with the target as read on this device and clears its red dot.
     */
    public static void updateConversationState(Context context, String target) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(target);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        // Goes through getInstance, so this creates the manager if none exists yet.
        getInstance(context).clearUnread(target);
    }

    /**
     * 删除与某人的所有聊天记录，并通知服务器更新聊天状态
     */
    public static void deleteConversationAndSync(final Context context, final String target) {
        final Context appCtx = context.getApplicationContext();
        // Returns without telling the server when no local conversation exists. Deleting with true
        // also removes the messages; the group flag is then read from the conversation object
        // fetched beforehand, and the status update runs on the shared executor with
        // ReadStatusTask handling the reply.
        final EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(target);
        if (emConversation == null) {
            return;
        }
        EMClient.getInstance().chatManager().deleteConversation(target, true);
        // 1001 单聊，1002 群聊
        int chat_type = 1001;
        if (emConversation.isGroup()) {
            chat_type = 1002;
        }
        String url = ApiUrls.getUpdateChatStatusUrl(context, chat_type, target, 0);
        new ApiLoaderTask<String>
                (context, url, String.class, new ReadStatusTask(appCtx, target, chat_type)).executeOnExecutor(executor);
    }

}
