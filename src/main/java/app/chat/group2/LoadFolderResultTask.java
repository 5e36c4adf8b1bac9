/*
 * Runs after fetchGroupInfo started by FolderLoaderCallbacks completes. It hides the loading view
 * that those callbacks showed, marks the host activity's result as OK, and shows the SimpleData
 * message from the earlier load, if there is one.
 */
package app.chat.group2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.fanzhou.loader.SimpleData;

public class LoadFolderResultTask extends BaseAsyncTask {
    public final FolderLoaderCallbacks owner;
    public final SimpleData data;

    public LoadFolderResultTask(FolderLoaderCallbacks folderLoaderCallbacks, SimpleData simpleData) {
        owner = folderLoaderCallbacks;
        data = simpleData;
    }

    @Override
    public void onPostExecute(Object o) {
        if (ImageLoader.isFinishing(owner.owner.getContext())) {
            return;
        }
        GroupManageFragment.getLoadingView(owner.owner).setVisibility(View.GONE);
        // RESULT_OK is set but the activity is not finished, so the caller only sees it once the
        // user leaves.
        owner.owner.getActivity().setResult(Activity.RESULT_OK);
        if (!TextUtils.isEmpty(data.getMsg())) {
            ToastUtils2.show(owner.owner.getContext(), data.getMsg());
        }
    }
}
