/*
 * Load callback for CourseSearchFragment. onLoadStart shows the wait view. onLoadComplete hides it
 * and, on status 1, deletes the resource from LocalResourceStore for the current account by cataid
 * and key, then notifies MyCourseManager that the resource was updated. Any other status shows the
 * result message in a toast.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.cache.db.LocalResourceStore;

public class ResourceLoadCallback3 implements MyCourseManager.ResourceLoadCallback {
    public final CourseSearchFragment owner;

    public ResourceLoadCallback3(CourseSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart(Resource resource) {
        CourseSearchFragment.getWaitView(this.owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete(Resource resource, Result result) {
        // Once the fragment is finishing, neither the wait view nor the store is touched.
        if (!this.owner.isFinishing()) {
            CourseSearchFragment.getWaitView(this.owner).setVisibility(View.GONE);
            if (result.getStatus() == 1) {
                // The current account must exist here, because its uid is read without a check.
                LocalResourceStore.getInstance(this.owner.getActivity()).deleteResource(AccountManager.getInstance().getCurrentAccount().getUid(), resource.getCataid(), resource.getKey());
                MyCourseManager.getInstance().notifyResourceUpdated(resource);
                return;
            }
            ToastUtils2.show(this.owner.getActivity(), result.getMessage());
        }
    }
}
