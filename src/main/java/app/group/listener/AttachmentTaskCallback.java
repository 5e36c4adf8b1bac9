/*
 * Reports a resource collect operation's progress on the owning handler's list fragment. onStart
 * shows the fragment's loading view, and onResult hides it, redraws the list through the
 * fragment's adapter and shows the returned message as a toast.
 */
package app.group.listener;

import android.view.View;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollector;

public class AttachmentTaskCallback implements ResourceCollector.OnCollectListener {

    public AttachmentTaskCallback(ResourceActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result, String message) {
        ResourceListFragment.getLoadingViewOf(this.owner.fragment).setVisibility(View.GONE);
        ResourceListFragment.getAdapterOf(this.owner.fragment).notifyDataSetChanged();
        ToastUtils2.show(this.owner.fragment.getActivity(), message);
    }

    @Override
    public void onStart() {
        ResourceListFragment.getLoadingViewOf(this.owner.fragment).setVisibility(View.VISIBLE);
    }

    public final ResourceActionHandler owner;
}
