/*
 * Upload and selection callback for a resource topic list screen. It shows a progress view while
 * an upload runs, hides it when the upload ends, and reloads the resource list on the visible
 * pager page after a selection or a successful upload. Each callback first returns if the fragment
 * is finishing, so no view is touched after teardown.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.elnoren.mobile.resource.Resource;

import app.common.util.ToastUtils2;

import java.util.List;

public class TopicListCallback implements ResourceAttachHelper.AttachCallback {
    public final ResourceTopicListFragment fragment;

    public TopicListCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadStart() {
        if (fragment.isFinishing()) {
            return;
        }
        ResourceTopicListFragment.getProgressView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectionDone() {
        if (fragment.isFinishing()) {
            return;
        }
        // With no pager adapter there is no page to refresh. Otherwise the item at the ViewPager's
        // current index is cast to ResourceListFragment and told to reload.
        if (ResourceTopicListFragment.getPagerAdapter(fragment) != null) {
            ((ResourceListFragment) ResourceTopicListFragment.getPagerAdapter(fragment)
                    .getItem(ResourceTopicListFragment.getViewPager(fragment).getCurrentItem())).reloadResources();
        }
    }

    @Override
    public void onUploadSucceeded(Resource map, List<Resource> list) {
        if (fragment.isFinishing()) {
            return;
        }
        // The spinner is hidden before the reload so it doesn't stay visible while the list
        // refreshes.
        ResourceTopicListFragment.getProgressView(fragment).setVisibility(View.GONE);
        if (ResourceTopicListFragment.getPagerAdapter(fragment) != null) {
            ((ResourceListFragment) ResourceTopicListFragment.getPagerAdapter(fragment)
                    .getItem(ResourceTopicListFragment.getViewPager(fragment).getCurrentItem())).reloadResources();
        }
    }

    @Override
    public void onUploadFailed(Resource map, String msg) {
        if (fragment.isFinishing()) {
            return;
        }
        ResourceTopicListFragment.getProgressView(fragment).setVisibility(View.GONE);
        // Shows the failure message through the fragment's host activity after hiding the progress
        // view.
        ToastUtils2.showToast(ResourceTopicListFragment.getHostActivity(fragment), msg);
    }
}
