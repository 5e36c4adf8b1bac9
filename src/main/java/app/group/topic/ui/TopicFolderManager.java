/*
 * Singleton that runs topic-folder network requests and fans folder events out to registered
 * listeners. Each request method stores its callback, puts an API URL into a Bundle and starts a
 * DataLoadThread tagged with an action code. The inner completion listener parses the result on
 * the loader thread according to that code, then posts a notifier runnable to the handler. Each
 * callback kind has a single field, so a newer request replaces the earlier callback.
 */
package app.group.topic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import ui.popup.GsonHelper;
import app.common.util.ImageLoader;
import app.api.urls.ApiUrls;
import app.base.ResourceStrings;

import com.google.gson.Gson;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.topic.TopicFolderListResult;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹管理类
 */
@NBSInstrumented
public class TopicFolderManager {

    public static final int IDLE = 0;
    /**
     * Action codes handed to DataLoadThread and returned to onCompleteInBackground, which switches
     * on them to pick the parse and notify path.
     */
    public static final int LOAD_ALL_FOLDERS = 1;
    public static final int LOAD_FOLDER_CONTENT = 2;
    public static final int MOVE_FOLDER = 3;

    /**
     * Lazily created by getInstance; reset and clearCallbacks empty its state without replacing
     * it.
     */
    public static TopicFolderManager instance;
    /**
     * Set by loadFolders and cleared by clearCallbacks, but not by reset.
     */
    public FolderLoadCallback listCallback;
    /**
     * Receives add-topic and move results; loadTopicFolders and moveFolder overwrite it, and both
     * reset and clearCallbacks null it.
     */
    public FolderOperationCallback loadCallback;
    /**
     * The no-argument Handler binds to the looper of the thread that first builds the singleton,
     * so every notifier runs there; that thread needs a looper.
     */
    public Handler handler = new Handler();

    /**
     * 使用的是单例模式创建的TopicFolderManager对象
     */
    public static TopicFolderManager getInstance() {
        // The unlocked check skips synchronizing once created; the second check inside the lock
        // stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (TopicFolderManager.class) {
                if (instance == null) {
                    instance = new TopicFolderManager();
                }
            }
        }
        return instance;
    }

    public List<TopicListener> topicListeners = new ArrayList<TopicListener>();
    public List<FolderListener> folderListeners = new ArrayList<FolderListener>();

    public interface FolderLoadCallback {
        /**
         * 加载文件夹成功的回调
         */
        void onFolderListLoaded(TopicFolder rootNode);

        /**
         * 加载文件夹失败的回调
         */
        void onFolderListFailed(TopicFolder rootNode, String errorMsg);

        void onFolderListCancelled();
    }

    public interface FolderOperationCallback {
        /**
         * 开始加载进度
         */
        void onStart();

        /**
         * 文件夹操作成功的回调
         *
         * @param operatedFolder 已操作的文件夹对象
         * @param successMsg     成功返回的消息
         */
        void onFolderOperationDone(TopicFolder operatedFolder, String successMsg);

        /**
         * 文件夹操作失败（操作异常）回调
         *
         * @param errorMsg 返回的错误消息
         */
        void onFolderOperationError(String errorMsg);
    }

    /**
     * 注册TopicListener接口
     */
    public void addTopicListener(TopicListener listener) {
        // Duplicates are detected with equals, so each registered listener gets one call per
        // event.
        if (!topicListeners.contains(listener)) {
            topicListeners.add(listener);
        }
    }

    /**
     * 移除TopicListener接口
     */
    public boolean removeTopicListener(TopicListener listener) {
        return topicListeners.remove(listener);
    }

    /**
     * 注册FolderListener接口
     */
    public void addFolderListener(FolderListener listener) {
        if (!folderListeners.contains(listener)) {
            folderListeners.add(listener);
        }
    }

    /**
     * 移除FolderListener接口
     */
    public boolean removeFolderListener(FolderListener listener) {
        return folderListeners.remove(listener);
    }

    /**
     * 通知所有TopicListener文件夹已变化
     */
    public void notifyFolderUpdated(TopicFolder folder) {
        for (TopicListener listener : topicListeners) {
            listener.onTopicFolderChanged(folder);
        }
    }

    /**
     * 清除加载回调
     */
    public void clearCallbacks() {
        // Drops both request callbacks but keeps the listener lists.
        listCallback = null;
        loadCallback = null;
    }

    /**
     * 清除所有注册的接口和操作回调
     */
    public void reset() {
        topicListeners.clear();
        folderListeners.clear();
        // listCallback survives reset; call clearCallbacks as well to drop it.
        loadCallback = null;
    }

    public void notifyFolderSelected(TopicFolder target) {
        // Calls run in registration order on the caller's thread, not through the handler.
        for (FolderListener listener : folderListeners) {
            listener.onFolderSelected(target);
        }
    }

    public void notifyFolderMoved(TopicFolder orig, TopicFolder dest, TopicFolder picked) {
        for (FolderListener listener : folderListeners) {
            listener.onFolderMoved(orig, dest, picked);
        }
    }

    public void notifyTopicMoved(TopicFolder orig, TopicFolder dest, Topic topic) {
        for (TopicListener listener : topicListeners) {
            listener.onTopicMoved(orig, dest, topic);
        }
    }

    public void loadFolders(final Context context, final Group group, final String beginId, FolderLoadCallback callback) {
        // The callback is stored before the checks, so a call with a null group still replaces any
        // earlier list callback without starting a request.
        listCallback = callback;
        if (group == null)
            return;

        // No request starts and no callback fires when context or callback is null.
        if (context == null || listCallback == null)
            return;

        Account account = AccountManager.getInstance().getCurrentAccount();
        String uid = account.getPuid();

        Bundle args = new Bundle();
        String url = ApiUrls.topicFolderTreeUrl(group.getId(), beginId, uid);
        args.putString("apiUrl", url);
        // LOAD_ALL_FOLDERS routes completion to parseFolderResult and notifyFolderLoaded; the
        // listener's group is not read on that path.
        DataLoadThread loadThread = new DataLoadThread(context.getApplicationContext(), LOAD_ALL_FOLDERS, args);
        loadThread.setOnCompleteListener(new GroupFolderLoadListener(group));
        loadThread.start();
    }

    public void loadTopicFolders(final Context context, Account account, TopicFolder curFolder, Topic curTopic, FolderOperationCallback callback) {
        loadCallback = callback;

        // A null callback returns before onStart and before any request is made.
        if (loadCallback == null)
            return;

        // onStart runs synchronously on the caller's thread before the loader starts, so it always
        // precedes the posted result.
        loadCallback.onStart();

        String uid = account.getPuid();
        String topicId = "" + curTopic.getUuid();
        String topicfolderId = "" + curFolder.getId();//当前的文件夹Id
        String topicfolderUUid = curFolder.getFolder_uuid();//当前文件夹的UUid
        String url = ApiUrls.addTopicToFolderUrl(uid, topicId, topicfolderId, topicfolderUUid);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        DataLoadThread loadThread = new DataLoadThread(context.getApplicationContext(), LOAD_FOLDER_CONTENT, args);
        // Holding curFolder lets FolderOperationNotifier report this folder back on success.
        loadThread.setOnCompleteListener(new GroupFolderLoadListener(curFolder));
        loadThread.start();
    }

    /**
     * 移动文件夹到指定位置
     */
    public void moveFolder(final Context context, final Account account, final TopicFolder destFolder, final TopicFolder sourceFolder, final Group group, FolderOperationCallback callback) {

        loadCallback = callback;

        if (loadCallback == null)
            return;

        loadCallback.onStart();

        // The URL carries the source folder's uuid and name, the destination's id, the user's puid
        // and the group's bbsid.
        String url = ApiUrls.updateTopicFolderUrl(sourceFolder.getFolder_uuid(), destFolder.getId(), sourceFolder.getName(), account.getPuid(), group.getBbsid());
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        DataLoadThread loadThread = new DataLoadThread(context.getApplicationContext(), MOVE_FOLDER, args);
        // The listener holds the destination, so the destination, not the moved source, is
        // reported as the operated folder.
        loadThread.setOnCompleteListener(new GroupFolderLoadListener(destFolder));
        loadThread.start();
    }

    /**
     * Completion handler shared by the three requests; the constructor used sets group for tree
     * loads and folder for the other two, leaving the other field null.
     */
    private class GroupFolderLoadListener implements DataLoadThread.OnCompleteListener {

        public Group group;
        public TopicFolder folder;

        public GroupFolderLoadListener(Group group) {
            this.group = group;
        }

        public GroupFolderLoadListener(TopicFolder folder) {
            this.folder = folder;
        }

        public GroupFolderLoadListener() {
        }

        /**
         * Called on the loader thread; each branch sets the result's status before posting,
         * because the notifier reads it when it runs.
         */
        @Override
        public void onCompleteInBackground(Context context, boolean hasCache, int action, Result result) {
            // An action code other than the three below posts nothing, so no callback fires.
            switch (action) {
                case LOAD_FOLDER_CONTENT:
                    DataParser.parseResultStatus(context, result);
                    notifyFolderOperation(folder, result);
                    break;
                case LOAD_ALL_FOLDERS:
                    parseFolderResult(result, context);
                    notifyFolderLoaded(context, result);
                    break;
                case MOVE_FOLDER:
                    DataParser.parseResultStatus(context, result);
                    notifyFolderResult(result, folder);
                    break;
            }
        }
    }

    /**
     * The notifiers call these getters when they run, so they see the callback current then, not
     * the one set when the request started.
     */
    public static FolderOperationCallback getLoadCallback(TopicFolderManager manager) {
        return manager.loadCallback;
    }

    public static FolderLoadCallback getListCallback(TopicFolderManager manager) {
        return manager.listCallback;
    }

    private void notifyFolderResult(final Result result, final TopicFolder folder) {

        // A null operation callback at completion skips posting entirely.
        if (loadCallback == null)
            return;

        handler.post(new FolderResultNotifier(this, result, folder));
    }

    private void notifyFolderOperation(final TopicFolder folder, final Result result) {

        if (loadCallback == null)
            return;

        handler.post(new FolderOperationNotifier(this, result, folder));
    }

    private void notifyFolderLoaded(final Context context, final Result result) {

        // Checked now, but the notifier looks the callback up again when it runs.
        if (listCallback == null)
            return;

        handler.post(new FolderLoadNotifier(this, result));
    }

    /**
     * Rewrites the shared Result in place so FolderLoadNotifier can read status, data and message.
     */
    private void parseFolderResult(Result result, Context context) {
        try {
            Gson gson = GsonHelper.getGson();
            String rawData = result.getRawData();
            // The instrumented path is taken whenever gson is a Gson, which the declared type makes
            // the normal case.
            TopicFolderListResult tfer = !(gson instanceof Gson)
                    ? gson.fromJson(rawData, TopicFolderListResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, rawData, TopicFolderListResult.class);
            // A result field of 1 means success. Example: a list holding A with child B becomes a
            // root with id 0 holding A, with A's parent set to the root and B's parent set to A.
            if (tfer.getResult() == 1) {
                result.setStatus(1);
                TopicFolder rootNode = createRootFolder();
                rootNode.setFolders(tfer.getData());
                linkParentFolders(rootNode);
                result.setData(rootNode);
                result.setMessage(tfer.getMsg());
            } else {
                result.setStatus(0);
                result.setMessage(tfer.getErrorMsg());
            }
        } catch (Exception e) {
            // Malformed JSON, or a null parse result failing at getResult, ends here with status
            // 0; without a context the message is left as it was.
            e.printStackTrace();
            result.setStatus(0);
            if (context == null)
                return;
            result.setMessage(ImageLoader.getErrorMessage(context, e));
        }
    }

    /**
     * Depth-first walk that gives every descendant a parent link; recursion depth equals tree
     * depth.
     */
    private void linkParentFolders(TopicFolder folder) {
        List<TopicFolder> subFolders = folder.getFolders();
        // A null child list is treated as empty, so leaves end the recursion.
        if (subFolders == null)
            subFolders = new ArrayList<TopicFolder>();
        for (TopicFolder subFolder : subFolders) {
            subFolder.setParentFolder(folder);
            linkParentFolders(subFolder);
        }
    }

    /**
     * A fresh root each call, so callers get a non-null child list even on the failure path in
     * FolderLoadNotifier.
     */
    public TopicFolder createRootFolder() {
        TopicFolder root = new TopicFolder();
        root.setId(0);
        root.setName(ResourceStrings.getString(R.string.comment_root_folder));
        root.setFolders(new ArrayList<TopicFolder>());
        return root;
    }

    /**
     * 打开文件夹列表
     */
    public static void openFolderList(Context context, Group courseGroupInfo, TopicFolder curFolder, TopicFolder movedFolder, CourseGroupClassItem courseGroupClassInfo) {
        // Option 1 sends one moved folder under the folder key and the current folder under
        // mfolder; no result is expected.
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", courseGroupInfo);
        bundle.putParcelable("mfolder", curFolder);
        bundle.putParcelable("courseGroupClassInfo", courseGroupClassInfo);
        bundle.putParcelable("folder", movedFolder);
        bundle.putInt("option", 1);
        Intent intent = new Intent(context, TopicFolderListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openFolderListForResult(Activity activity, TopicFolder curFolder, Group courseGroupInfo, ArrayList<TopicFolder> movedFolderList, CourseGroupClassItem courseGroupClassInfo, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", courseGroupInfo);
        bundle.putParcelable("mfolder", curFolder);
        bundle.putParcelable("courseGroupClassInfo", courseGroupClassInfo);
        bundle.putParcelableArrayList("movedFolderList", movedFolderList);
        // Option 2 sends a list under movedFolderList instead of a single folder, and the result
        // returns to the activity with requestCode.
        bundle.putInt("option", 2);
        Intent intent = new Intent(activity, TopicFolderListActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGroupTopicSetting(Context context, TopicFolder folder, Group group) {
        Intent intent = new Intent(context, GroupTopicSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        bundle.putParcelable("folder", folder);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 监听事件，当「监听」到文件夹发生变化、移动的时候。
     */
    public interface TopicListener {
        void onTopicFolderChanged(TopicFolder target);

        void onTopicMoved(TopicFolder orig, TopicFolder dest, Topic topic);
    }

    /**
     * 监听事件，当文件夹发生改变，移动的时候调用
     */
    public interface FolderListener {
        void onFolderSelected(TopicFolder target);

        void onFolderMoved(TopicFolder orig, TopicFolder dest, TopicFolder picked);
    }
}
