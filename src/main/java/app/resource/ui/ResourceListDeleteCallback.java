/*
 * Drives a SearchFragment's UI around a resource delete request. Start disables the fragment's
 * action button and shows its loading view. A status-1 result removes the resource from the local
 * store for the current uid, notifies MyCourseManager of the update and shows a message. Any other
 * status re-enables the button, hides the loading view and shows a fixed failure toast.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.cache.db.LocalResourceStore;

/**
 * 资源删除回调
 */
public class ResourceListDeleteCallback implements MyCourseManager.ResourceLoadCallback {

    public final SearchFragment owner;

    public ResourceListDeleteCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart(Resource resource) {
        SearchFragment.getActionButton(owner).setEnabled(false);
        SearchFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete(Resource resource, Result result) {
        // Once the fragment is finishing, the result is dropped entirely, including the local
        // store removal.
        if (owner.isFinishing()) {
            return;
        }

        if (result.getStatus() == 1) {
            LocalResourceStore.getInstance(owner.getActivity())
                    .remove(AccountManager.getInstance().getCurrentAccount().getUid(), resource.getCataid(), resource.getKey());

            // 通知资源更新
            MyCourseManager.getInstance().notifyResourceUpdated(resource);

            // Course contents always get the fixed deleted-course text whatever their role type,
            // Clazz contents the shared success string, and anything else the server message.
            String msg = result.getMessage();
            Object obj = resource.getContents();
            if (obj instanceof Course) {
                msg = "已删除，您可在已删除课程中查看";
            } else if (obj instanceof Clazz) {
                msg = owner.getString(R.string.resource_delete_success);
            }

            ToastUtils2.show(owner.getActivity(), msg);
        } else {
            SearchFragment.getActionButton(owner).setEnabled(true);
            SearchFragment.getLoadingView(owner).setVisibility(View.GONE);
            result.getMessage();
            ToastUtils2.show(owner.getActivity(), "操作失败");
        }
    }
}
