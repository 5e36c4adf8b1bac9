/*
 * A process-wide singleton that turns the SDK's conversations into ConversationInfo rows and keeps
 * the latest set in conversations. Data flows from loadWrappers (SDK conversations, newest first)
 * to buildList, which calls buildConversationInfo for each conversation, drops chat rooms and
 * empty ones, and sorts with ConversationComparator. updateCache then swaps in the new rows. Slow
 * work goes to the shared executor, and results come back through handler on the main looper to
 * callbacks, tasks or LiveData. The contact, group name, group picture and mute helpers supply the
 * row fields.
 */
package app.chat.group;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.chat.model.ConversationWrapper;
import app.chat.model.GroupWrapper;
import app.common.task.ArrayRequestTask;
import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.contacts.dao.ContactCache;
import app.contacts.loader.ContactSearcher;
import app.datalist.ExecutorFactory;
import chat.info.ChatNotificationSettings;
import chat.info.ConversationItem;
import chat.text.PushGroupStore;

/**
 * Keeps the conversation list: builds a ConversationInfo row for each chat SDK conversation
 * (type 1 single chat, 2 group chat), sorts, searches, deletes and marks them read.
 */
public class ConversationManager {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;
    /**
     * This is what reload sends to handler; release drops any still pending.
     */
    public static final int MSG_REFRESH = 1;
    /** At most this many member avatars make up a group's picture. */
    public static final int MAX_GROUP_LOGOS = 9;
    /**
     * Set once by getInstance. isMuted reads it directly and treats a null instance as not muted
     * for single chats.
     */
    public static ConversationManager instance;

    public Context context;
    public Handler handler;
    /**
     * A shared executor from ExecutorFactory. Row rebuilds, group fetches, description updates and
     * contact reads in this class all queue on it.
     */
    public Executor executor = ExecutorFactory.singleExecutor;
    /**
     * Copy-on-write, so iterating on the main thread while the executor replaces rows does not
     * throw. Each iteration sees the list as it was when the iteration began.
     */
    public List<ConversationInfo> conversations = new CopyOnWriteArrayList<>();
    /**
     * Only isCancelled reads it, which lets the keyword load stop before replacing the kept rows.
     */
    public AsyncTask loadTask;
    public boolean loading;
    /**
     * Set to the current time at the end of syncConversations, before the callback is posted.
     */
    public long lastSyncTime;
    public ConversationTopManager topManager;

    public ConversationManager(Context context) {
        this.context = context;
        // The handler is bound to the main looper, whatever thread builds the manager.
        this.handler = new ConversationHandler(this, Looper.getMainLooper());
        this.topManager = ConversationTopManager.getInstance(context);
    }

    public static synchronized ConversationManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an activity.
            instance = new ConversationManager(context.getApplicationContext());
        }
        return instance;
    }

    public static Context getContext(ConversationManager manager) {
        return manager.context;
    }

    public static void setLoading(ConversationManager manager, boolean loading) {
        manager.loading = loading;
    }

    public static void setLastSyncTime(ConversationManager manager, long time) {
        manager.lastSyncTime = time;
    }

    /**
     * Both accessors return other managers' singletons for the same context.
     */
    public static ChatCacheManager getWorkerHelper(ConversationManager manager) {
        return ChatCacheManager.getInstance(manager.context);
    }

    public static MessageSpeciesManager getUnreadCounter(ConversationManager manager) {
        return MessageSpeciesManager.getInstance(manager.context);
    }

    public void setLoadTask(AsyncTask task) {
        this.loadTask = task;
    }

    /**
     * Forgets the load task and drops pending refreshes; the kept rows stay for the next screen.
     */
    public void release() {
        loadTask = null;
        handler.removeMessages(MSG_REFRESH);
    }

    private boolean isCancelled() {
        // The field is read once into a local, so a concurrent setLoadTask or release cannot clear
        // it between the null check and isCancelled.
        AsyncTask task = loadTask;
        return task != null && task.isCancelled();
    }

    // ---- rows from the chat SDK ----

    /** The SDK's conversations, newest first. */
    private static List<ConversationWrapper> loadWrappers() {
        // Each SDK conversation is wrapped in a ConversationItem only to sort by that class's
        // natural order, then wrapped again as a ConversationWrapper.
        List<ConversationItem> items = new ArrayList<>();
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        for (EMConversation conversation : all.values()) {
            items.add(new ConversationItem(conversation));
        }
        Collections.sort(items);
        List<ConversationWrapper> wrappers = new ArrayList<>();
        for (ConversationItem item : items) {
            wrappers.add(new ConversationWrapper(item.conversation));
        }
        return wrappers;
    }

    /**
     * A conversation without any message has nothing to show in the list.
     */
    public static boolean isExcluded(ConversationManager manager, ConversationWrapper wrapper) {
        return TextUtils.isEmpty(wrapper.getConversationId()) || wrapper.getLastMessage() == null;
    }

    /**
     * One row for the wrapper: null for chat rooms and excluded conversations. The preview text is
     * built at once when messageList is null, else later by a ConversationSpanTask.
     */
    public static ConversationInfo buildConversationInfo(ConversationManager manager, ConversationWrapper wrapper,
                                                         List messageList, List unreadList) {
        EMConversation conversation = wrapper.getConversation();
        // Chat rooms never become rows, even when they have messages.
        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom || isExcluded(manager, wrapper)) {
            return null;
        }
        ConversationInfo info = new ConversationInfo();
        String id = wrapper.getConversationId();
        info.setId(id);
        if (wrapper.isGroup()) {
            info.setType(TYPE_GROUP);
            // The group title and picture come from the cached group only. Without a cached group,
            // the row is titled by its id and has no list picture.
            EMGroup group = ChatManager.getCachedGroup(id);
            if (group != null) {
                info.setTitle(manager.getGroupName(group));
                info.setListPic(manager.buildGroupPic(group, new ArrayList<String>()));
            } else {
                info.setTitle(id);
            }
        } else {
            info.setType(TYPE_SINGLE);
            // Single chats take their name and avatar from the contact cache, and fall back to the
            // id as title.
            ContactPersonInfo person = ContactCache.getInstance(manager.context).getContact(id);
            if (person != null) {
                info.setTitle(person.getName());
                info.setPic(person.getPic());
            } else {
                info.setTitle(id);
            }
        }
        // isExcluded has already rejected conversations without a last message, so last is not
        // null here.
        EMMessage last = wrapper.getLastMessage();
        info.setLastMsgTime(last.getMsgTime());
        int unread = wrapper.getUnreadCount();
        info.setUnReadCount(unread);
        // Every caller in this class passes null for unreadList, so here nothing collects unread
        // rows.
        if (unread > 0 && unreadList != null) {
            unreadList.add(info);
        }
        info.setNoDisturbing(isMuted(wrapper.isGroup(), id));
        info.setTop(manager.topManager.getTopValue(info));
        // Example: loadConversations with a messageList gets empty previews, each filled later by
        // its span task. refreshConversations passes null and gets finished previews at once.
        if (messageList == null) {
            info.setContent(buildSpannable(manager, wrapper, null, info));
        } else {
            info.setContent(new SpannableString(""));
            // The span task is queued on the same executor. When the build itself runs on that
            // executor, the previews are filled only after the current job ends.
            new ConversationSpanTask(manager, wrapper, messageList, info).executeOnExecutor(manager.executor);
        }
        return info;
    }

    /**
     * The preview line: the last message's text, headed by its sender in group chats.
     */
    public static Spannable buildSpannable(ConversationManager manager, ConversationWrapper wrapper, List messages,
                                           ConversationInfo info) {
        EMMessage last = wrapper.getLastMessage();
        if (last == null) {
            return new SpannableString("");
        }
        String text;
        if (last.getBody() instanceof EMTextMessageBody) {
            text = String.valueOf(((EMTextMessageBody) last.getBody()).getMessage());
        } else {
            // Non-text messages show their type name, lowercased, in brackets. Example: an IMAGE
            // message shows [image].
            text = "[" + last.getType().name().toLowerCase() + "]";
        }
        // Only received group messages get the sender prefix: the contact's name, or else the
        // sender id, then ": " and the text. Sent messages and single chats show the bare text.
        if (wrapper.isGroup() && last.direct() == EMMessage.Direct.RECEIVE) {
            ContactPersonInfo sender = ContactCache.getInstance(manager.context).getContact(last.getFrom());
            text = (sender != null ? sender.getName() : last.getFrom()) + ": " + text;
        }
        if (messages != null) {
            // Collects the last message of each row when a list is given.
            messages.add(last);
        }
        return new SpannableString(text);
    }

    /**
     * Rows for the wrappers; ids of groups with no local info yet go into extra.
     */
    public static List<ConversationInfo> buildList(ConversationManager manager, List conversations, List messageList,
                                                   List extra) {
        List<ConversationInfo> list = new ArrayList<>();
        for (Object item : conversations) {
            ConversationWrapper wrapper = (ConversationWrapper) item;
            ConversationInfo info = buildConversationInfo(manager, wrapper, messageList, null);
            if (info == null) {
                continue;
            }
            // extra is filled only for rows that were kept, so ids of chat rooms and empty
            // conversations are never collected.
            if (wrapper.isGroup() && ChatManager.getGroupInfo(wrapper.getConversationId()) == null && extra != null) {
                extra.add(wrapper.getConversationId());
            }
            list.add(info);
        }
        manager.sortConversations(list);
        return list;
    }

    /**
     * Fetches the groups named in extra from the server, then calls the callback on the main thread.
     */
    public static void loadExtras(final ConversationManager manager, final List extra, final boolean forceSync,
                                  final TaskCallback callback) {
        // When extra is empty, nothing is queued and the callback is never called.
        if (extra == null || extra.isEmpty()) {
            return;
        }
        // Copied, so the caller may change extra after this returns without affecting the fetch.
        final List<String> ids = new ArrayList<>(extra);
        manager.executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<EMGroup> groups = new ArrayList<>();
                for (String id : ids) {
                    // A failing fetch is logged and skipped. The other fetches still run, and the
                    // callback gets whatever groups came back.
                    try {
                        EMGroup group = ChatManager.fetchGroupFromServer(id, forceSync);
                        if (group != null) {
                            groups.add(group);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPostExecute(groups);
                        }
                    }
                });
            }
        });
    }

    /**
     * Rows for chatId (all rows when it is empty); refresh rebuilds the kept rows from the SDK first.
     */
    public static List<ConversationInfo> loadConversations(ConversationManager manager, String chatId, List messageList,
                                                           boolean refresh) {
        // Rows are rebuilt only on refresh or when none are kept. Otherwise the kept rows are used
        // as they are, even if the SDK has changed since.
        if (refresh || manager.conversations.isEmpty()) {
            manager.updateCache(buildList(manager, loadWrappers(), messageList, null));
        }
        List<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo info : manager.conversations) {
            // chatId must equal the row id exactly. Here it is not a substring match.
            if (TextUtils.isEmpty(chatId) || chatId.equals(info.getId())) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Fills result with the rows whose title or id holds the keyword (every row for an empty one).
     */
    public void loadConversations(List<ConversationInfo> result, String keyword) {
        // Rows are built before the cancel check. A cancelled load still does the build, but it
        // neither replaces the kept rows nor fills result.
        List<ConversationInfo> all = buildList(this, loadWrappers(), null, null);
        if (isCancelled()) {
            return;
        }
        updateCache(all);
        for (ConversationInfo info : all) {
            if (matches(info, keyword)) {
                result.add(info);
            }
        }
    }

    public void fillConversations(List<ConversationInfo> result, String keyword) {
        // Like the keyword load above, but this reads the kept rows and builds new ones only when
        // none are kept.
        if (conversations.isEmpty()) {
            updateCache(buildList(this, loadWrappers(), null, null));
        }
        for (ConversationInfo info : conversations) {
            if (matches(info, keyword)) {
                result.add(info);
            }
        }
    }

    private static boolean matches(ConversationInfo info, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        // A case-sensitive substring test on the title or the id.
        return (info.getTitle() != null && info.getTitle().contains(keyword))
                || (info.getId() != null && info.getId().contains(keyword));
    }

    public List<ConversationInfo> getConversations() {
        // Returns a copy, so callers may change it without touching the kept rows.
        return new ArrayList<>(conversations);
    }

    public void updateCache(List<ConversationInfo> list) {
        conversations.clear();
        conversations.addAll(list);
    }

    /**
     * The kept row with this id, else one built from the SDK conversation; null when there is none.
     */
    public ConversationInfo getConversation(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Kept rows take precedence, so the row returned can be older than the SDK conversation.
        for (ConversationInfo info : conversations) {
            if (id.equals(info.getId())) {
                return info;
            }
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        if (conversation == null) {
            return null;
        }
        // The row built here is returned but not kept.
        return buildConversationInfo(this, new ConversationWrapper(conversation), null, null);
    }

    public void addConversation(EMConversation conversation) {
        ConversationInfo info = buildConversationInfo(this, new ConversationWrapper(conversation), null, null);
        if (info == null) {
            return;
        }
        // Any kept row with this id is removed first, so the conversation appears once. The new
        // row is appended at the end, and the list is not re-sorted.
        removeCached(info.getId());
        conversations.add(info);
    }

    /** Rebuilds the kept row of this conversation from the SDK conversation. */
    public void updateConversation(String id) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(id);
        if (conversation != null) {
            addConversation(conversation);
        }
    }

    private void removeCached(String id) {
        for (ConversationInfo info : conversations) {
            if (info.getId() != null && info.getId().equals(id)) {
                // Removing while iterating is allowed on a copy-on-write list. The loop walks a
                // snapshot and removes every row with this id.
                conversations.remove(info);
            }
        }
    }

    public void deleteConversation(ConversationInfo info) {
        // Passing true also deletes the conversation's messages in the SDK.
        EMClient.getInstance().chatManager().deleteConversation(info.getId(), true);
        removeCached(info.getId());
        // The pin is removed too, so a later conversation with the same id does not come back
        // pinned.
        topManager.removeTop(info);
    }

    public void markAsRead(EMConversation conversation) {
        // Kept rows are patched in place to unread 0, with no rebuild.
        conversation.markAllMessagesAsRead();
        for (ConversationInfo info : conversations) {
            if (conversation.conversationId().equals(info.getId())) {
                info.setUnReadCount(0);
            }
        }
    }

    /** Fills result with the group chats whose title or id holds the keyword. */
    public void fillByGroup(List<ConversationInfo> result, String keyword) {
        List<ConversationInfo> all = new ArrayList<>();
        // The keyword filter runs first (building the kept rows if there are none), then only
        // group rows are kept.
        fillConversations(all, keyword);
        for (ConversationInfo info : all) {
            if (info.getType() == TYPE_GROUP) {
                result.add(info);
            }
        }
    }

    public void sortConversations(List<ConversationInfo> list) {
        sortConversations(list, false);
    }

    public void sortConversations(List<ConversationInfo> list, boolean sortByType) {
        Collections.sort(list, new ConversationComparator(this, sortByType));
    }

    /**
     * Asks the handler to refresh; several requests in a row refresh once.
     */
    public void reload() {
        // Removing the pending message before sending keeps at most one MSG_REFRESH in the queue.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Rebuilds the kept rows off the main thread, posts a ConversationChangedEvent and recounts
     * the unread messages.
     */
    public void refreshConversations() {
        // Created on the calling thread. Its onPostExecute is called by hand on handler with the
        // rebuilt rows; the task is never executed itself.
        final ChatRefreshTask refreshTask = new ChatRefreshTask(this);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ConversationInfo> list = buildList(ConversationManager.this, loadWrappers(), null, null);
                updateCache(list);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshTask.onPostExecute(list);
                    }
                });
            }
        });
        // The unread count starts at once on the thread pool, alongside the rebuild rather than
        // after it.
        new ConversationLoadTask.UnreadCountTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the SDK's conversations again and hands the rebuilt rows to the callback.
     */
    public void syncConversations(final TaskCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // All conversations are loaded from the SDK's local store first, so the build sees
                // the ones not yet in memory.
                EMClient.getInstance().chatManager().loadAllConversations();
                final List<ConversationInfo> list = buildList(ConversationManager.this, loadWrappers(), null, null);
                updateCache(list);
                lastSyncTime = System.currentTimeMillis();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPostExecute(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the group info of the given group conversations that have none yet.
     */
    public static void syncConversationIds(ConversationManager manager, List<String> ids) {
        for (String id : ids) {
            ChatManager.fetchGroupInfo(id, false, null);
        }
    }

    /**
     * Looks the uids up again after the contacts were synced; SyncEventTask reports those found.
     */
    public static void syncContacts(final ConversationManager manager, List uids, boolean isGroup,
                                    TaskCallback callback) {
        // An empty or null uid list queues nothing, and the callback is never reached.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        final List<String> missing = new ArrayList<>(uids);
        final SyncEventTask task = new SyncEventTask(manager, isGroup, callback);
        manager.executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ContactPersonInfo> found = new ArrayList<>();
                ContactCache cache = ContactCache.getInstance(manager.context);
                for (String uid : missing) {
                    ContactPersonInfo person = cache.getContact(uid);
                    if (person != null) {
                        found.add(person);
                    }
                }
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result is passed on as null.
                        task.onPostExecute(found.isEmpty() ? null : found);
                    }
                });
            }
        });
    }

    /**
     * Reads the uids' contacts off the main thread; ContactCheckTask reports the cached ones and
     * syncs the rest.
     */
    public void checkContacts(List<String> uids, boolean isGroup, TaskCallback callback) {
        // There is no empty check here, unlike syncContacts: an empty uid list still posts,
        // handing ContactCheckTask an empty list.
        final List<String> ids = new ArrayList<>(uids);
        final ContactCheckTask task = new ContactCheckTask(this, ids, isGroup, callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ContactPersonInfo> found = new ArrayList<>();
                ContactCache cache = ContactCache.getInstance(context);
                for (String uid : ids) {
                    ContactPersonInfo person = cache.getContact(uid);
                    if (person != null) {
                        found.add(person);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(found);
                    }
                });
            }
        });
    }

    /**
     * No-disturb: a user whose notifications are off; a group kept with the no-push groups, whose
     * push is off or that is marked silent.
     */
    public static boolean isMuted(boolean isGroup, String id) {
        if (!isGroup) {
            // Single chats are muted only through the notification settings list. This needs
            // getInstance to have run; otherwise the answer is false.
            ConversationManager manager = instance;
            return manager != null
                    && ChatNotificationSettings.getUsersOfNotificationDisabled(manager.context).contains(id);
        }
        // The group checks run in order: the app's push store, the SDK's no-push list, then the
        // cached group's flags. The first hit wins.
        if (PushGroupStore.getGroups().contains(id)) {
            return true;
        }
        List<String> noPush = EMClient.getInstance().pushManager().getNoPushGroups();
        // A null no-push list counts as no match.
        if (noPush != null && noPush.contains(id)) {
            return true;
        }
        EMGroup group = ChatManager.getCachedGroup(id);
        // Without a cached group, the remaining checks count as not muted.
        return group != null && (group.isMsgBlocked() || ChatManager.isSilentGroup(group));
    }

    // ---- contacts ----

    /**
     * Reads the phone's contacts and asks which of them use the app (by their plain-digit phones,
     * as the phone contacts picker does); each one found comes to the callback as a type-17 row.
     */
    public void matchPhoneContacts(final TaskCallback callback) {
        // The search is asynchronous, and only a List result goes on to the request. Any other
        // result drops the callback.
        new ContactSearcher(context).search(new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object contacts) {
                if (contacts instanceof List) {
                    matchPhoneContacts((List<ContactPersonInfo>) contacts, callback);
                }
            }
        });
    }

    public void matchPhoneContacts(List<ContactPersonInfo> contacts, TaskCallback callback) {
        JSONArray phones = new JSONArray();
        for (ContactPersonInfo person : contacts) {
            try {
                // Phones are sent as numbers, so any phone that parseLong rejects is logged and
                // left out. Example: "5551234" is sent as 5551234, but "555-1234" is dropped.
                if (!TextUtils.isEmpty(person.getPhone())) {
                    phones.put(Long.parseLong(person.getPhone()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // With no usable phone, the request is not made and the callback never hears back.
        if (phones.length() == 0) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phones", phones.toString()));
        // PhoneContactMatcher gets the full contact list and the callback, and handles the
        // server's reply.
        new ArrayRequestTask<>(context, app.api.urls.ApiUrls.buildUserStatusUrl(1), params, ContactPersonInfo.class,
                new PhoneContactMatcher(this, contacts, callback)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public ConversationInfo toConversationInfo(ContactPersonInfo person) {
        // Builds a row from the contact even when no conversation exists. In that case the last
        // time and the unread count stay unset.
        ConversationInfo info = new ConversationInfo();
        info.setId(person.getUid());
        info.setType(TYPE_SINGLE);
        info.setTitle(person.getName());
        info.setPic(person.getPic());
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(person.getUid());
        if (conversation != null) {
            EMMessage last = conversation.getLastMessage();
            if (last != null) {
                info.setLastMsgTime(last.getMsgTime());
            }
            info.setUnReadCount(conversation.getUnreadMsgCount());
        }
        return info;
    }

    public ConversationInfo buildFromContact(ContactPersonInfo person) {
        return toConversationInfo(person);
    }

    public ConversationInfo getConversationInfo(ContactPersonInfo person) {
        return toConversationInfo(person);
    }

    /** The group's title as a conversation row shows it. */
    public String getTitle(GroupWrapper group) {
        return getGroupName(group);
    }

    /** The group's row picture, built from its members' logos (collected into logos). */
    public String getListPic(GroupWrapper group, List<String> logos) {
        return group.getGroup() == null ? null : buildGroupPic(group.getGroup(), logos);
    }

    /**
     * A row for a contact with a uid; null for one that cannot be chatted with.
     */
    public ConversationInfo createConversation(ContactPersonInfo person) {
        if (person == null || TextUtils.isEmpty(person.getUid())) {
            return null;
        }
        return toConversationInfo(person);
    }

    /**
     * Contacts whose name matches the keyword; every contact for an empty keyword.
     */
    public List<ContactPersonInfo> listByKeyword(String keyword) {
        ContactCache cache = ContactCache.getInstance(context);
        if (TextUtils.isEmpty(keyword)) {
            return cache.queryPersons(false);
        }
        return cache.searchByKeyword(keyword, false);
    }

    public List<ContactPersonInfo> searchByKeyword(String keyword) {
        return listByKeyword(keyword);
    }

    /**
     * Completes name and picture of persons from the contact cache.
     */
    public void fillPersonInfo(List<ContactPersonInfo> persons) {
        ContactCache cache = ContactCache.getInstance(context);
        // Only blank name and picture fields are filled, and values already set are kept. Persons
        // without a uid or a cache entry stay as they are.
        for (ContactPersonInfo person : persons) {
            if (TextUtils.isEmpty(person.getUid())) {
                continue;
            }
            ContactPersonInfo cached = cache.getContact(person.getUid());
            if (cached == null) {
                continue;
            }
            if (TextUtils.isEmpty(person.getName())) {
                person.setName(cached.getName());
            }
            if (TextUtils.isEmpty(person.getPic())) {
                person.setPic(cached.getPic());
            }
        }
    }

    /**
     * The class's chat as a ChatCourseInfo, handed on as a Parcelable extra.
     */
    public static Parcelable convertClazz(Clazz clazz) {
        ChatCourseInfo info = new ChatCourseInfo();
        info.setChatid(clazz.chatid);
        info.setClassid(clazz.id);
        info.setClazzName(clazz.name);
        info.setCourseid(clazz.courseid);
        // coursename is set only when clazz.course is present, and stays unset otherwise.
        if (clazz.course != null) {
            info.setCoursename(clazz.course.name);
        }
        return info;
    }

    // ---- groups ----

    /**
     * The group's name; an unnamed group is called by its members' names.
     */
    public String getGroupName(EMGroup group) {
        // An unnamed group's title joins its cached members' names with "、", skipping members not
        // cached or without a name. Example: members named A and B plus one unknown give "A、B".
        // With no names at all, the group id is the title.
        if (!ChatManager.isUnnamedGroup(group)) {
            return group.getGroupName();
        }
        ContactCache cache = ContactCache.getInstance(context);
        StringBuilder name = new StringBuilder();
        for (String member : group.getMembers()) {
            ContactPersonInfo person = cache.getContact(member);
            if (person == null || TextUtils.isEmpty(person.getName())) {
                continue;
            }
            if (name.length() > 0) {
                name.append("、");
            }
            name.append(person.getName());
        }
        return name.length() > 0 ? name.toString() : group.getGroupId();
    }

    public String getGroupName(GroupWrapper group) {
        return getGroupName(group.getGroup());
    }

    public String buildTitle(EMGroup group) {
        return getGroupName(group);
    }

    /**
     * Adds the avatars of the group's first members to logos and returns it.
     */
    public List<String> getGroupLogos(EMGroup group, List<String> logos) {
        ContactCache cache = ContactCache.getInstance(context);
        List<String> members = new ArrayList<>();
        // The owner goes first and each member is added once, so the owner's avatar leads the
        // picture.
        if (!TextUtils.isEmpty(group.getOwner())) {
            members.add(group.getOwner());
        }
        for (String member : group.getMembers()) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        Iterator<String> iterator = members.iterator();
        // Stops at MAX_GROUP_LOGOS entries in total, counting any already in logos. Members
        // without a picture are skipped. Example: 12 members with 10 avatars give 9, and a group
        // with none gives an empty list.
        while (iterator.hasNext() && logos.size() < MAX_GROUP_LOGOS) {
            ContactPersonInfo person = cache.getContact(iterator.next());
            if (person != null && !TextUtils.isEmpty(person.getPic())) {
                logos.add(person.getPic());
            }
        }
        return logos;
    }

    public List<String> getGroupAvatars(EMGroup group, List<String> logos) {
        return getGroupLogos(group, logos);
    }

    public List<String> getGroupPhotoUrls(EMGroup group, List<String> logos) {
        return getGroupLogos(group, logos);
    }

    public List<String> getGroupPhotoUrls(GroupWrapper group, List<String> logos) {
        return getGroupLogos(group.getGroup(), logos);
    }

    /**
     * The group's picture as a JSON array of member avatars.
     */
    public String buildGroupPic(EMGroup group, List<String> logos) {
        // Example: two avatars give a JSON array of those two strings, and a group with no avatars
        // gives [].
        JSONArray array = new JSONArray();
        for (String logo : getGroupLogos(group, logos)) {
            array.put(logo);
        }
        return array.toString();
    }

    /**
     * The group named in an invitation: id, name and owner as JSON.
     */
    public String getInviteInfo(EMGroup group) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("groupId", group.getGroupId());
        // The derived name is used, so an unnamed group is invited under its members' names.
        object.put("groupName", getGroupName(group));
        object.put("owner", group.getOwner());
        return object.toString();
    }

    /**
     * Merges the values into the group's description JSON; the callback gets whether it was saved.
     */
    public void updateDescription(String groupId, JSONObject values, final TaskCallback callback) {
        updateGroupDescription(groupId, values, new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object group) {
                if (callback != null) {
                    callback.onPostExecute(group != null);
                }
            }
        });
    }

    /**
     * Merges the values into the group's description JSON; the callback gets the updated group,
     * or null when the group could not be read from the server.
     */
    public void updateGroupDescription(final String groupId, final JSONObject values, final TaskCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EMGroup updated = null;
                try {
                    // The group is read from the server, so the merge starts from its latest
                    // description. A blank description starts an empty object, and keys in values
                    // overwrite keys of the same name. Example: {"a":1} merged with {"b":2,"a":3}
                    // gives {"a":3,"b":2}.
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    JSONObject description = TextUtils.isEmpty(group.getDescription())
                            ? new JSONObject() : new JSONObject(group.getDescription());
                    Iterator<String> keys = values.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        description.put(key, values.get(key));
                    }
                    EMClient.getInstance().groupManager().changeGroupDescription(groupId, description.toString());
                    // The local group object is updated and cached as well, so readers see the new
                    // description without another fetch.
                    group.setDescription(description.toString());
                    ChatManager.cacheGroup(group);
                    updated = group;
                } catch (Exception e) {
                    // Any failure (network or bad JSON) leaves updated null, so the callback gets
                    // null.
                    e.printStackTrace();
                }
                final EMGroup result = updated;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPostExecute(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Groups left out of pick lists: those without an id and silent groups.
     */
    public static boolean shouldFilter(GroupWrapper group) {
        return group == null || TextUtils.isEmpty(group.getGroupId()) || ChatManager.isSilentGroup(group.getGroup());
    }

    public static void sortGroups(ConversationManager manager, List<GroupWrapper> groups) {
        Collections.sort(groups, new ChatItemIdComparator(manager));
    }

    /** Group rows in the order of the group lists (sortGroups): by id, the newest first. */
    public void sortGroupRows(List<ConversationInfo> rows) {
        Collections.sort(rows, new ConversationIdComparator(this));
    }

    /**
     * Groups whose id is chatId or whose name holds it; all groups for an empty one.
     */
    public List<GroupWrapper> filterGroups(List<GroupWrapper> groups, String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            // An empty chatId returns the same list object, not a copy.
            return groups;
        }
        List<GroupWrapper> result = new ArrayList<>();
        for (GroupWrapper group : groups) {
            if (chatId.equals(group.getGroupId())
                    || (group.getGroupName() != null && group.getGroupName().contains(chatId))) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * One group conversation per group wrapper, titled and pictured like the conversation list.
     */
    public List<ConversationInfo> loadConversations(List groups) {
        List<ConversationInfo> result = new ArrayList<>();
        String myUid = EMClient.getInstance().getCurrentUser();
        for (Object item : groups) {
            GroupWrapper wrapper = (GroupWrapper) item;
            ConversationInfo info = new ConversationInfo();
            info.setId(wrapper.getGroupId());
            info.setType(TYPE_GROUP);
            EMGroup group = wrapper.getGroup();
            if (group != null) {
                info.setTitle(getGroupName(group));
                info.setListPic(buildGroupPic(group, new ArrayList<String>()));
            } else {
                info.setTitle(wrapper.getGroupName() != null ? wrapper.getGroupName() : wrapper.getGroupId());
            }
            // Marked as the user's own group only when the logged-in user is its owner.
            info.setMyGroup(myUid != null && myUid.equals(wrapper.getOwner()));
            result.add(info);
        }
        return result;
    }

    public void postGroups(List<GroupWrapper> groups, MutableLiveData liveData) {
        if (liveData != null) {
            liveData.postValue(groups);
        }
    }

    /**
     * Loads the groups (from the server when loadGroups) on the worker and posts them to liveData.
     */
    public MutableLiveData<List<GroupWrapper>> loadGroups(boolean loadGroups, boolean sort) {
        MutableLiveData<List<GroupWrapper>> liveData = new MutableLiveData<>();
        executor.execute(new GroupLoadRunnable(this, loadGroups, liveData, sort));
        return liveData;
    }

    /**
     * Posts the cached groups matching chatId to liveData.
     */
    public MutableLiveData<List<GroupWrapper>> searchGroups(String chatId, boolean sort) {
        MutableLiveData<List<GroupWrapper>> liveData = new MutableLiveData<>();
        executor.execute(new MessageLoadRunnable(this, sort, chatId, liveData));
        return liveData;
    }

    /**
     * Posts the rows of the SDK conversations to liveData once; the ids of groups with no local
     * info go into extra, unfetched.
     */
    public MutableLiveData<List<ConversationInfo>> loadConversationList(List extra) {
        MutableLiveData<List<ConversationInfo>> liveData = new MutableLiveData<>();
        // loadWrappers runs on the calling thread. Only the task's onPostExecute, called by hand
        // with null, runs on the executor, and it is the step that posts to liveData.
        final LiveDataPostTask task = new LiveDataPostTask(this, liveData, loadWrappers(), extra);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.onPostExecute(null);
            }
        });
        return liveData;
    }

    /**
     * Posts the rows of the SDK conversations to liveData, then again once the missing groups are
     * fetched.
     */
    public MutableLiveData<List<ConversationInfo>> loadConversationList() {
        MutableLiveData<List<ConversationInfo>> liveData = new MutableLiveData<>();
        // The same as the method above, except that the task gets a fresh list for the missing
        // group ids. Collecting those ids and posting a second time are left to LiveDataLoadTask2.
        final LiveDataLoadTask2 task = new LiveDataLoadTask2(this, liveData, loadWrappers(), new ArrayList());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.onPostExecute(null);
            }
        });
        return liveData;
    }
}
