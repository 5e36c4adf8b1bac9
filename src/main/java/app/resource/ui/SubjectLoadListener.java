/*
 * Load callback for ResourceListActivity. It shows the progress view when loading starts; on
 * completion it hides that view and then either calls onLoadSuccess for status 1 or shows the
 * result message as a toast.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class SubjectLoadListener implements TorviLinCountManager.ResourceCallback {
    public final ResourceListActivity fragment;

    public SubjectLoadListener(ResourceListActivity fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(Resource loadedResource, Result result) {
        // Once the activity is finishing, the result is dropped and no view is touched.
        if (fragment.isFinishing()) {
            return;
        }

        ResourceListActivity.getProgressView(fragment).setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            ResourceListActivity.onLoadSuccess(fragment);
        } else {
            ToastUtils2.show(fragment.getActivity(), result.getMessage());
        }
    }

    @Override
    public void onStart() {
        ResourceListActivity.getProgressView(fragment).setVisibility(View.VISIBLE);
    }
}
