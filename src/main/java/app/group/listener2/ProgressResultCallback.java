/*
 * Reports the progress of a resource collect action on the topic body fragment reached through
 * holder.owner.owner. Starting disables the fragment's right button; when a result arrives, the
 * message is shown and the collect state refreshed, unless the fragment is already finishing.
 */
package app.group.listener2;

import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

public class ProgressResultCallback implements ResourceCollectHelper.CollectCallback {
    public final ResourceOpenCallback2 holder;

    public ProgressResultCallback(ResourceOpenCallback2 holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Result result) {
        // Skipping here avoids showing a message or touching views once the fragment is finishing.
        if (holder.owner.owner.isFinishing()) return;

        ToastUtils2.showMessage(holder.owner.owner.getActivity(), result.getMessage());
        TopicBodyFragment.refreshCollectState(holder.owner.owner);
    }

    @Override
    public void onStart() {
        TopicBodyFragment.getRightButton(holder.owner.owner).setEnabled(false);
    }
}
