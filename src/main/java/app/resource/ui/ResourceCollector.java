/*
 * Adds resources to the user's collection, or removes one from it. Collecting first shows an
 * add-subject dialog whose confirm listener is a ResourceAddCallback. Removal first shows a
 * CustomDialog whose OK listener is a ConfirmDialogListener. The static collectResourcesWith and
 * removeResourceWith expose the private methods that start the worker threads,
 * ResourceBatchSaveTask for collecting and FetchResourceTask for removal. Before either thread
 * starts, the listener's onStart runs on the calling thread.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

public class ResourceCollector {
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTIPLE = 1;
    /**
     * Bound to the main looper when the class loads, so it delivers to the UI thread whichever
     * thread posts to it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public Handler handler;

    public ResourceCollector() {
        // new Handler() binds to the looper of the constructing thread. A ResourceCollector must
        // therefore be built on a thread that has a looper, such as the main thread, or this
        // throws.
        handler = new Handler();
    }

    /** Told when a change to the collection starts and how it ended. */
    public interface CollectCallback {
        void onStart();

        void onComplete(Result result);
    }

    public interface OnCollectListener {
        void onStart();
        void onResult(int result, String message);
    }

    /**
     * Wraps the single resource in a new list so it follows the batch path, with MODE_SINGLE
     * choosing the single-item success message.
     */
    public void collectResource(Context activity, Resource resource, OnCollectListener onCollectListener) {
        List<Resource> resources = new ArrayList<>();
        resources.add(resource);
        collectResourcesInternal(activity, resources, MODE_SINGLE, onCollectListener);
    }

    public void collectResources(Context activity, List<Resource> resources, OnCollectListener onCollectListener) {
        collectResourcesInternal(activity, resources, MODE_MULTIPLE, onCollectListener);
    }

    /**
     * Nothing is saved here. The resources, mode and listener go to the confirm listener of a new
     * add-subject dialog, which is then shown.
     */
    private void collectResourcesInternal(Context activity, List<Resource> resources, int mode, OnCollectListener onCollectListener) {
        AddSubjectDialogLauncher dialogLauncher = new AddSubjectDialogLauncher(activity);
        dialogLauncher.setConfirmListener(new ResourceAddCallback(this, activity,
                resources, mode, onCollectListener));
        dialogLauncher.showNew();
    }

    private void collectResourcesInThread(Context activity, long tagId, List<Resource> resources, int mode, OnCollectListener onCollectListener) {
        Context context = activity.getApplicationContext();

        // A logged-out account ends the call after resetting the operate callback. onStart is
        // never called, so the listener sees neither a start nor a result.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        // MODE_SINGLE gives the single-item success text and any other mode gives the
        // all-resources text; the failure text passed below is fixed.
        final String message = mode == MODE_SINGLE
                ? "已收藏到我的-收藏"
                : "你已收藏了全部资源";

        // A fresh Result is made for each call and handed to the worker task together with both
        // contexts.
        final Result result = new Result();

        if (onCollectListener != null) {
            onCollectListener.onStart();
        }

        new Thread(new ResourceBatchSaveTask(this, resources,
                context, mode, tagId, result, activity,
                onCollectListener, message, "收藏失败")).start();
    }

    /** The main thread's handler, for results posted from the background. */
    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Static accessor that gives other classes the per-instance handler made on the constructing
     * thread.
     */
    public static Handler getHandler(ResourceCollector r) {
        return r.handler;
    }

    public static void removeResourceWith(ResourceCollector r, Context activity,
                                          Resource resource, boolean isMySelf, OnCollectListener onCollectListener) {
        r.removeResourceInThread(activity, resource, isMySelf, onCollectListener);
    }

    public static void collectResourcesWith(ResourceCollector r, Context activity,
                                            long tagId, List<Resource> resources,
                                            int mode, OnCollectListener onCollectListener) {
        r.collectResourcesInThread(activity, tagId, resources, mode, onCollectListener);
    }

    /**
     * Uses the same logged-out check as collecting. isMySelf is true only for a topic whose
     * content uid equals the current account's puid. It chooses the delete wording over the remove
     * wording and is passed on to the removal task.
     */
    public void showRemoveDialog(final Context activity, final Resource resource, final OnCollectListener onCollectListener) {
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        boolean isMySelf = StringUtils3.isEqual(resource.getCataid(), ResourceCategory.CATEGORY_TOPIC)
                && StringUtils3.isEqual(ResourceUtils2.getContentUid(resource.getContent()),
                AccountManager.getInstance().getCurrentAccount().getPuid());

        CustomDialog dlg = new CustomDialog(activity);
        if (isMySelf) {
            dlg.setMessageText(activity.getString(R.string.something_xuexitong_isdeleteclloction, "(>_<)"));
        } else {
            dlg.setMessageText(activity.getString(R.string.something_xuexitong_isremoveclloction, "(>_<)"));
        }
        dlg.setCancelButton(activity.getString(R.string.something_xuexitong_cancle),
                new DismissDialogListener2(this));
        dlg.setOkButton(activity.getString(R.string.something_xuexitong_ok),
                new ConfirmDialogListener(this, activity, resource, isMySelf, onCollectListener));
        dlg.show();
    }

    /**
     * Unlike collectResourcesInThread, this does not check for a logged-out account;
     * showRemoveDialog checks before the dialog is shown.
     */
    private void removeResourceInThread(Context activity,
                                        final Resource resource, boolean isMySelf, OnCollectListener onCollectListener) {
        final Result result = new Result();

        Context context = activity.getApplicationContext();

        if (onCollectListener != null) {
            onCollectListener.onStart();
        }

        new Thread(new FetchResourceTask(this, isMySelf, resource,
                result, context, activity, onCollectListener)).start();
    }
}
