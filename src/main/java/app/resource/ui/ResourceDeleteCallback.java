/*
 * Drives a ResourceListActivity's UI around a resource delete request. onLoadStart disables the
 * title bar's right action and shows the loading view. On status 1 it removes the resource from
 * the local store for the current account's uid, tells MyCourseManager the resource was updated
 * and shows a message chosen by the resource's contents. On any other status it re-enables the
 * action, hides the loading view and shows a fixed failure toast.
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
public class ResourceDeleteCallback implements MyCourseManager.ResourceLoadCallback {

    public final ResourceListActivity owner;

    public ResourceDeleteCallback(ResourceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart(Resource resource) {
        ResourceListActivity.getTitleBar(owner).getRightAction().setEnabled(false);
        ResourceListActivity.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete(Resource resource, Result result) {
        // Once the activity is finishing, the result is dropped entirely, including the local
        // store removal.
        if (owner.isFinishing()) {
            return;
        }

        // On success the action and loading view are left as onLoadStart set them; only the
        // failure branch restores them.
        if (result.getStatus() == 1) {
            LocalResourceStore.getInstance(owner.getActivity())
                    .remove(AccountManager.getInstance().getCurrentAccount().getUid(), resource.getCataid(), resource.getKey());

            // 通知资源更新
            MyCourseManager.getInstance().notifyResourceUpdated(resource);

            // The server message is the default text. Course contents replace it with one string
            // for roletype 0 and another for any other role type, and Clazz contents with the
            // generic success string.
            String msg = result.getMessage();
            Object obj = resource.getContents();
            if (obj instanceof Course) {
                if (((Course) obj).roletype == 0) {
                    msg = owner.getResources().getString(R.string.delete_user_in_course_team_success);
                } else {
                    msg = owner.getResources().getString(R.string.show_delete_course_in_end);
                }
            } else if (obj instanceof Clazz) {
                msg = owner.getString(R.string.resource_delete_success);
            }

            ToastUtils2.show(owner.getActivity(), msg);
        } else {
            ResourceListActivity.getTitleBar(owner).getRightAction().setEnabled(true);
            ResourceListActivity.getLoadingView(owner).setVisibility(View.GONE);
            result.getMessage();
            ToastUtils2.show(owner.getActivity(), "操作失败");
        }
    }
}
