/*
 * Progress callback given to the remove dialog. onStart makes the list fragment's loading view
 * visible, and onResult hides it, refreshes the fragment's adapter and shows the collector's
 * message as a toast on the fragment's activity.
 */
package app.group.listener;

import android.view.View;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollector;

public class AttachmentTaskCallback2 implements ResourceCollector.OnCollectListener {
    public final ResourceActionHandler owner;

    public AttachmentTaskCallback2(ResourceActionHandler owner) {
        this.owner = owner;

    }

    @Override
    public void onResult(int result, String message) {
        ResourceListFragment.getLoadingViewOf(owner.fragment).setVisibility(View.GONE);
        ResourceListFragment.getAdapterOf(owner.fragment).notifyDataSetChanged();
        ToastUtils2.show(owner.fragment.getActivity(), message);
    }

    @Override
    public void onStart() {
        ResourceListFragment.getLoadingViewOf(owner.fragment).setVisibility(View.VISIBLE);
    }
}
