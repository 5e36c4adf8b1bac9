/*
 * Drives the search fragment's wait view around a resource load: it is shown on start and hidden
 * once loaded, and then the resource manager is refreshed or the failure message is shown.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class ResourceLoadCallback2 implements TorviLinCountManager.ResourceCallback {

    public final ResCourseMenuCallback owner;

    public ResourceLoadCallback2(ResCourseMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(Resource resource, Result result) {
        // A result that arrives while the fragment is finishing is dropped without touching the
        // wait view.
        if (owner.fragment.isFinishing()) {
            return;
        }
        CourseSearchFragment.getWaitView(owner.fragment).setVisibility(View.GONE);
        // Only status 1 counts as success; any other status shows the result's message as a toast.
        if (result.getStatus() == 1) {
            CourseSearchFragment.accessInitResourceManager(owner.fragment);
        } else {
            ToastUtils2.show(owner.fragment.getActivity(), result.getMessage());
        }
    }

    @Override
    public void onStart() {
        CourseSearchFragment.getWaitView(owner.fragment).setVisibility(View.VISIBLE);
    }
}
