/*
 * Background task for the folder-move dialog that shows a progress view while it runs and then
 * handles a single keyed result. Key 1 carries a resource string, which is parsed, stamped with
 * the current account, stored in the resource database if not already there, and shown in the
 * dialog's list. Any other key carries a message that is shown as a toast.
 */
package app.resource.folder;

import android.util.SparseArray;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceParser;
import app.resource.cache.db.ResourceDatabase;
import app.mobile.main.rss.task.TimeRecorder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

public class LoadResourceTask extends BaseAsyncTask {
    public final FolderMoveTask dialog;

    public LoadResourceTask(FolderMoveTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPreExecute() {
        FolderMoveTask.getProgressView(dialog).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        FolderMoveTask.getProgressView(dialog).setVisibility(View.GONE);
        dialog.setLoading(true);
        if (result != null) {
            // The result is read as a SparseArray of strings, and only its first key is used.
            SparseArray<String> sa = (SparseArray<String>) result;
            int key = sa.keyAt(0);
            String value = sa.get(key);
            if (key == 1) {
                ResourceDatabase db
                        = ResourceDatabase.getInstance(FolderMoveTask.getAppContext(dialog));
                Resource resource = ResourceParser.parseResourceString(value);
                if (resource != null) {
                    // The owner comes from the account uid and the unit id from its fid, so the
                    // existence check below keys on the current account.
                    resource.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
                    resource.setUnitId(AccountManager.getInstance().getCurrentAccount().getFid());
                    // The order is taken from the database's next order value.
                    resource.setOrder(db.getNextOrder());
                    // Inserts only when the owner, cataid and key triple is new; the time record
                    // is written only if that insert succeeds.
                    if (!db.exists(resource.getOwner(), resource.getCataid(), resource.getKey())
                            && db.insert(resource)) {
                        TimeRecorder.record(FolderMoveTask.getAppContext(dialog), System.currentTimeMillis());
                    }
                    // The resource is shown whether or not it was inserted. It goes in at index 1,
                    // after the first entry, so the display list must already hold at least one
                    // item.
                    FolderMoveTask.setLoadingState(dialog, false);
                    FolderMoveTask.getDisplayList(dialog).add(1, resource);
                    FolderMoveTask.getAdapter(dialog).notifyDataSetChanged();
                    // The shared resource cache is refreshed first, then any listener is notified;
                    // a null listener is skipped.
                    ResourceCache.getInstance().refreshAll(dialog.getContext());
                    if (FolderMoveTask.getListener(dialog) != null) {
                        FolderMoveTask.getListener(dialog).onChanged();
                    }
                }
            } else {
                ToastUtils2.show(FolderMoveTask.getAppContext(dialog), value);
            }
        }
    }
}
