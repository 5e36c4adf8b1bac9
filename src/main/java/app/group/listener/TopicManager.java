/*
 * Shared entry point for topics: it builds and starts the topic page with an "args" Bundle and
 * remembers the last page arguments, sends praise, choice, top and delete requests as
 * TopicLoadTask jobs on ExecutorFactory.executor, and fans topic changes out to three listener
 * sets. praisingUuids marks requests in flight so an identical one is dropped until the first
 * answers. Folder read times live in the default SharedPreferences under keys from readTimeKey.
 * Unread counts reach listeners through the main-thread handler, so postFolderUnread may be called
 * from any thread.
 */
package app.group.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Bundle;
import android.os.Looper;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.api.urls.ApiUrls;
import app.api.urls.ReaderUrls;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.datalist.ExecutorFactory;

/**
 * 话题的中心: 打开话题详情, 点赞, 以及把话题的变化 (新增、删除、置顶、移动、已读、未读数)
 * 通知给注册的监听者。网络请求在后台线程执行, 结果回到主线程。
 */
public class TopicManager {

    /**
     * Made by the first getInstance call; the class keeps its implicit public constructor, so
     * separate instances can still be created.
     */
    public static TopicManager instance;

    /**
     * Bound to the main looper, so posts run on the UI thread whatever thread calls
     * postFolderUnread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write sets let a listener remove itself during a notification, since the loops walk
     * a snapshot; adding the same listener twice keeps one entry.
     */
    public final Set<TopicListener> topicListeners = new CopyOnWriteArraySet<TopicListener>();
    public final Set<UnreadListener> unreadListeners = new CopyOnWriteArraySet<UnreadListener>();
    public final Set<BrowseObserver> browseObservers = new CopyOnWriteArraySet<BrowseObserver>();
    /** Requests still running, by their key, so one is not sent twice. */
    public final Set<String> praisingUuids = Collections.synchronizedSet(new HashSet<String>());
    /** The arguments of the topic page opened last. */
    public TopicArgsBean topicArgs;

    public static synchronized TopicManager getInstance() {
        if (instance == null) {
            instance = new TopicManager();
        }
        return instance;
    }

    public static Handler getHandler(TopicManager manager) {
        return manager.handler;
    }

    /**
     * One set holds both topic uuids from praiseTopic and urls from updatePraiseState; add returns
     * false for a key already present, which is what drops a repeat request.
     */
    public static Set<String> getPraisingUuids(TopicManager manager) {
        return manager.praisingUuids;
    }

    public static Set<TopicListener> getTopicListeners(TopicManager manager) {
        return manager.topicListeners;
    }

    /**
     * Null is ignored; removing a listener that was never added does nothing.
     */
    public void addTopicListener(TopicListener listener) {
        if (listener != null) {
            topicListeners.add(listener);
        }
    }

    public void removeTopicListener(TopicListener listener) {
        topicListeners.remove(listener);
    }

    public void addUnreadListener(UnreadListener listener) {
        if (listener != null) {
            unreadListeners.add(listener);
        }
    }

    public void removeUnreadListener(UnreadListener listener) {
        unreadListeners.remove(listener);
    }

    public void addBrowseObserver(BrowseObserver observer) {
        if (observer != null) {
            browseObservers.add(observer);
        }
    }

    public void removeBrowseObserver(BrowseObserver observer) {
        browseObservers.remove(observer);
    }

    // ---------------- topic page ----------------

    public void putTopicArgs(Context context, TopicArgsBean args) {
        // Only replaces the remembered arguments; each newly opened page overwrites the last one.
        this.topicArgs = args;
    }

    /**
     * Same as putTopicArgs.
     */
    public void saveTopicArgs(Context context, TopicArgsBean args) {
        putTopicArgs(context, args);
    }

    public TopicArgsBean getTopicArgs() {
        return topicArgs;
    }

    /**
     * The intent of the topic page for these arguments (extra "args"); they are also kept as the
     * page opened last.
     */
    public Intent createBodyIntent(Context context, TopicArgsBean args) {
        // Stored before the intent is built, so getTopicArgs returns these arguments even if the
        // page is never started.
        putTopicArgs(context, args);
        Intent intent = new Intent(context, TopicBodyActivity.class);
        // The page and its fragment read a Bundle of these values under "args".
        Bundle bundle = new Bundle();
        // args must not be null: it is first read here, after it was already stored.
        bundle.putParcelable("topic", args.getTopic());
        bundle.putParcelable("groupInfo", args.getGroup());
        bundle.putInt("from", args.getFrom());
        bundle.putBoolean("showFrom", args.isShowFrom());
        bundle.putBoolean("replyMode", args.isReplyMode());
        bundle.putInt("msgId", args.getMsgId());
        bundle.putInt("replyId", args.getReplyId());
        bundle.putParcelable("folder", args.getFolder());
        bundle.putParcelableArrayList("folderlist", args.getFolderlist());
        bundle.putString("classId", args.getClassId());
        bundle.putString("courseId", args.getCourseId());
        bundle.putLong("activeId", args.getActiveId());
        bundle.putInt("missionStatus", args.getMissionStatus());
        // No FLAG_ACTIVITY_NEW_TASK is added, so starting the intent needs an Activity context, as
        // openTopicBody gives.
        intent.putExtra("args", bundle);
        return intent;
    }

    public void openTopicBody(Activity activity, TopicArgsBean args, int requestCode) {
        if (activity != null) {
            // The result returns to the activity's onActivityResult under requestCode; a null
            // activity is ignored.
            activity.startActivityForResult(createBodyIntent(activity, args), requestCode);
        }
    }

    /** Opens the topic of the group (its folders given) from the topic list. */
    public void openTopic(Activity activity, Group group, Topic topic, ArrayList<TopicFolder> folders,
                          CourseGroupClassItem classItem) {
        // A topic of nine or more pictures on a metered network asks first (the many-pictures dialog).
        if (activity != null && topic != null && topic.getContent_imgs() != null && topic.getContent_imgs().size() >= 9
                && !NetworkUtils2.isWifiConnected(activity) && NetworkUtils2.isNetworkConnected(activity)
                && AppApplication.sFirstRunDone) {
            // Example: twelve pictures on mobile data once sFirstRunDone is true show the dialog;
            // eight pictures, Wi-Fi or no network open directly. OK hands this manager, the
            // activity, group, topic, folders and 0 to TopicDeleteConfirmListener; cancel gets no
            // listener.
            new CustomDialog(activity).setMessageText(activity.getString(R.string.topic_many_pics_dialog_message))
                    .setOkButton(activity.getString(R.string.topic_many_pics_dialog_sure),
                            new TopicDeleteConfirmListener(this, activity, group, topic, folders, 0))
                    .setCancelButton(activity.getString(R.string.topic_many_pics_dialog_cancle), null).show();
            // Returns without opening the topic; what follows is left to the dialog's buttons.
            return;
        }
        // Opened from 0 with reply mode off.
        openTopicAt(activity, group, topic, folders, 0, false, classItem);
    }

    /**
     * Opens the topic page: the topic of the group, opened from (from), in reply mode or not; the
     * page gets them as its "args" bundle, and they are kept as the page opened last.
     */
    public void openTopicAt(Activity activity, Group group, Topic topic, ArrayList folders, int from,
                            boolean replyMode, CourseGroupClassItem classItem) {
        // Passes no course chat data.
        openTopicWithCourse(activity, group, topic, folders, from, replyMode, classItem, null);
    }

    /** As openTopicAt, for a topic of a course chat (clazzData) when one is given. */
    public void openTopicWithCourse(Activity activity, Group group, Topic topic, ArrayList folders, int from,
                                    boolean replyMode, CourseGroupClassItem classItem, ChatCourseInfo clazzData) {
        // Nothing happens for a null activity or topic; a null group is allowed.
        if (activity == null || topic == null) {
            return;
        }
        // This bean is remembered as the last page, but the page itself receives the bundle built
        // below, not the bean.
        TopicArgsBean bean = new TopicArgsBean(group, topic, from);
        bean.setFolderlist(folders);
        bean.setReplyMode(replyMode);
        bean.setCourseGroupClassItem(classItem);
        putTopicArgs(activity, bean);
        // These keys differ from createBodyIntent's: topicId, uuid, groupId, courseGroupClassItem
        // and clazzData appear only here, while showFrom, msgId, replyId, folder, classId,
        // courseId, activeId and missionStatus appear only there, so the page gets different keys
        // depending on how it was opened.
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putParcelable("topic", topic);
        args.putLong("topicId", topic.getId());
        args.putString("uuid", topic.getUuid());
        // groupId, folderlist and clazzData are put only when their values are present.
        if (group != null) {
            args.putString("groupId", group.getId());
        }
        if (folders != null) {
            args.putParcelableArrayList("folderlist", folders);
        }
        args.putInt("from", from);
        args.putBoolean("replyMode", replyMode);
        args.putParcelable("courseGroupClassItem", classItem);
        if (clazzData != null) {
            args.putParcelable("clazzData", clazzData);
        }
        Intent intent = new Intent(activity, TopicBodyActivity.class);
        intent.putExtra("args", args);
        // Started without a request code, so no result comes back, unlike openTopicBody.
        activity.startActivity(intent);
    }

    /** When the user (uid) last read the folder: its read time kept for any group. */
    public long getFolderUpdateTime(Context context, String folderId, String uid) {
        // A null groupId puts "null" in the key: folder "f1" and user "u9" read
        // "topic_read_time_u9_null_f1", so only times saved with a null groupId are found.
        return getReadTime(context, folderId, null, uid);
    }

    // ---------------- requests ----------------

    /**
     * Praises the topic, or takes the praise back when the user has praised it; the listeners
     * hear of the changed topic when the server answers.
     */
    public void praiseTopic(Activity activity, final Topic topic) {
        // The add both checks and marks the uuid, so a second tap while the first request runs
        // stops here.
        if (activity == null || topic == null || topic.getUuid() == null || !praisingUuids.add(topic.getUuid())) {
            return;
        }
        // Needs a logged-in account; a null from getAccount() throws here.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // isPraise 1 sends the cancel url; any other value sends the praise url.
        String url = topic.getIsPraise() == 1 ? ReaderUrls.cancelPraiseTopicUrl(topic.getUuid(), puid)
                : ReaderUrls.praiseTopicUrl(topic.getUuid(), puid);
        // The application context keeps the queued task from holding the activity.
        ExecutorFactory.executor.execute(new TopicLoadTask(this, activity.getApplicationContext(), url, new TopicCallback() {
            @Override
            public void onTopicLoaded(Topic t, Result result) {
                // Removed before the status check, so a failed request can be tried again.
                praisingUuids.remove(topic.getUuid());
                if (result != null && result.getStatus() == 1) {
                    // Listeners get the topic passed to praiseTopic, not the loaded t.
                    notifyTopicChanged(topic);
                }
            }
        }, topic));
    }

    /** Marks the topic as a choice one (choice 1), or takes the mark back (0), as its caller has set it. */
    public void setChoice(Activity activity, Topic topic, TopicStatusCallback callback) {
        String uid = AccountManager.getInstance().getAccount().getUid();
        // The choice value is read from the topic as the caller left it and sent unchanged.
        runStatusRequest(activity, ReaderUrls.choiceTopicUrl(topic.getId(), uid, topic.getChoice()), topic, callback);
    }

    /** Pins the topic at the top of its list (top 1), or unpins it (0), as its caller has set it. */
    public void setTop(Activity activity, Topic topic, TopicStatusCallback callback) {
        String uid = AccountManager.getInstance().getAccount().getUid();
        // Example: top 1 sends the top url; 0 or any other value sends the cancel url.
        String url = topic.getTop() == 1 ? ReaderUrls.topTopicUrl(topic.getId(), uid)
                : ReaderUrls.cancelTopTopicUrl(topic.getId(), uid);
        runStatusRequest(activity, url, topic, callback);
    }

    /** Deletes the topic of the group; the topic listeners hear of it when the server agrees. */
    public void deleteTopic(Activity activity, Group group, final Topic topic, final TopicStatusCallback callback) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // A null group sends a null group id.
        String url = ApiUrls.buildDeleteTopicUrl(puid, group == null ? null : group.getId(), topic.getBbsid(),
                topic.getUuid(), String.valueOf(topic.getId()));
        // Here the topic listeners are told before callback.onSuccess, so lists are updated by the
        // time the caller sees the result; callback must not be null, as both methods call it
        // directly.
        runStatusRequest(activity, url, topic, new TopicStatusCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(Result result) {
                // Only status 1 counts as deleted; any other result still reaches the callback.
                if (result != null && result.getStatus() == 1) {
                    notifyTopicDeleted(topic);
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Deletes the topic of the group (the delete dialog's confirm); the callback hears the start,
     * then the server's answer with the topic, and tells the topic listeners itself.
     */
    public void requestTopic(Activity activity, Group group, Topic topic, TopicCallback callback) {
        if (activity == null) {
            return;
        }
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // topic must not be null: its fields build the same delete url as in deleteTopic.
        String url = ApiUrls.buildDeleteTopicUrl(puid, group == null ? null : group.getId(), topic.getBbsid(),
                topic.getUuid(), String.valueOf(topic.getId()));
        // onTopicStart runs on the calling thread before the task is queued; nothing in this
        // method notifies the topic listeners.
        callback.onTopicStart(topic);
        ExecutorFactory.executor.execute(new TopicLoadTask(this, activity.getApplicationContext(), url, callback, topic));
    }

    /** Calls url off the main thread; the callback hears the start, then the answer's status. */
    private void runStatusRequest(Activity activity, String url, Topic topic, final TopicStatusCallback callback) {
        // With a null activity the callback hears nothing, not even onStart.
        if (activity == null) {
            return;
        }
        // onStart runs on the calling thread before the request is queued.
        callback.onStart();
        ExecutorFactory.executor.execute(new TopicLoadTask(this, activity.getApplicationContext(), url, new TopicCallback() {
            @Override
            public void onTopicLoaded(Topic t, Result result) {
                // The result is passed on whatever its status, and the loaded topic is dropped.
                callback.onSuccess(result);
            }
        }, topic));
    }

    /**
     * Asks the server for the state of the request at url (keyed by the url while it runs);
     * the unread listeners get the new state.
     */
    public void updatePraiseState(String url, int status) {
        // The url itself is the key, in the same set as the praise uuids; a null url or one
        // already running is ignored.
        if (url == null || !praisingUuids.add(url)) {
            return;
        }
        // Takes the app context from ResourceStrings, since this method has no context parameter.
        ExecutorFactory.executor.execute(new GroupLoadTask3(this, app.base.ResourceStrings.getAppContext(), url, status, url));
    }

    /** Both kinds of listener hear it on the main thread: GroupLoadTask3 calls this from its worker. */
    public void postFolderUnread(final String groupId, final int count) {
        // Two posts to the same main handler run in order: ListenerBroadcaster first, then the
        // unread listeners.
        handler.post(new ListenerBroadcaster(this, groupId, count));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UnreadListener l : unreadListeners) {
                    l.onUnreadChanged(groupId, count);
                }
            }
        });
    }

    // ---------------- read times ----------------

    /**
     * Keeps when the user last read the folder of the group (under the given user key).
     */
    public void saveReadTime(Context context, String folderId, String groupId, String userKey, long time) {
        // A null context is ignored here, though getReadTime has no such check.
        if (context == null) {
            return;
        }
        // apply updates memory at once, so getReadTime right after sees the new time; the disk
        // write follows in the background.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(readTimeKey(folderId, groupId, userKey), time).apply();
    }

    public void saveFolderReadTime(Context context, String folderId, String groupId, String userKey, long time) {
        saveReadTime(context, folderId, groupId, userKey, time);
    }

    /**
     * When the folder was last read, 0 when never.
     */
    public long getReadTime(Context context, String folderId, String groupId, String userKey) {
        // context must not be null. A saved time of 0 looks the same as never read.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(readTimeKey(folderId, groupId, userKey), 0);
    }

    public String readTimeKey(String folderId, String groupId, String userKey) {
        // Example: folder "f1", group "g2" and user "u9" give "topic_read_time_u9_g2_f1"; a null
        // part becomes "null".
        return "topic_read_time_" + userKey + "_" + groupId + "_" + folderId;
    }

    // ---------------- notifications ----------------

    public void notifyTopicAdded(Topic topic) {
        // Listeners run on the calling thread, one after another, before this returns.
        for (TopicListener l : topicListeners) {
            l.onTopicAdded(topic);
        }
    }

    /** A deleted topic leaves the lists, as a moved one does (the listeners' onTopicMoved). */
    public void notifyTopicDeleted(Topic topic) {
        for (TopicListener l : topicListeners) {
            l.onTopicMoved(topic);
        }
    }

    /**
     * Uses the same onTopicMoved as notifyTopicDeleted, so a listener cannot tell a move from a
     * delete.
     */
    public void notifyTopicMoved(Topic topic) {
        for (TopicListener l : topicListeners) {
            l.onTopicMoved(topic);
        }
    }

    public void notifyTopicPinned(Topic topic) {
        for (TopicListener l : topicListeners) {
            l.onTopicPinned(topic);
        }
    }

    /**
     * notifyTopped and notifyTopCancelled both send onTopicPinned; listeners have only the topic
     * itself to tell them apart.
     */
    public void notifyTopped(Topic topic) {
        notifyTopicPinned(topic);
    }

    public void notifyTopCancelled(Topic topic) {
        notifyTopicPinned(topic);
    }

    /**
     * Topic listeners are told before browse observers.
     */
    public void notifyTopicViewed(Topic topic) {
        for (TopicListener l : topicListeners) {
            l.onTopicViewed(topic);
        }
        for (BrowseObserver o : browseObservers) {
            o.onTopicViewed(topic);
        }
    }

    /** An edited topic's fields are copied into the lists by the listeners' onTopicDeleted. */
    public void notifyTopicChanged(Topic topic) {
        for (TopicListener l : topicListeners) {
            l.onTopicDeleted(topic);
        }
    }

    /**
     * Same as notifyTopicChanged.
     */
    public void notifyTopicUpdated(Topic topic) {
        notifyTopicChanged(topic);
    }

    /**
     * onTopicStart has an empty default, so only onTopicLoaded must be written and a lambda fits.
     */
    public interface TopicCallback {

        default void onTopicStart(Topic topic) {
        }

        void onTopicLoaded(Topic topic, Result result);
    }

    /**
     * Every method has an empty default, so a listener overrides only what it needs.
     */
    public interface TopicListener {

        default void onTopicAdded(Topic topic) {
        }

        default void onTopicDeleted(Topic topic) {
        }

        default void onTopicMoved(Topic topic) {
        }

        default void onTopicPinned(Topic topic) {
        }

        default void onTopicViewed(Topic topic) {
        }

        default void onUnreadChanged(String id, int count) {
        }

        default void onDataLoaded() {
        }

        default void onListChanged() {
        }
    }

    /**
     * onStart defaults to nothing; through runStatusRequest, onSuccess gets every answer,
     * including failed ones.
     */
    public interface TopicStatusCallback {

        default void onStart() {
        }

        void onSuccess(Result result);
    }

    public interface UnreadListener {

        void onUnreadChanged(String groupId, int count);
    }

    public interface BrowseObserver {

        void onTopicViewed(Topic topic);
    }
}
