/*
 * Tracks a ResourceCollector run for OtherSubscribeFragment. onStart shows the wait view and
 * disables the subscribe-all button. onResult redraws the list, logs and toasts the message, hides
 * the wait view and enables the button again, so the button stays disabled for the length of the
 * run.
 */
package app.resource.folder;

import android.util.Log;
import android.view.View;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollector;

public class ProgressCallback implements ResourceCollector.OnCollectListener {
    public final OtherSubscribeFragment owner;

    public ProgressCallback(OtherSubscribeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final int result, final String message) {
        // Both callbacks skip all UI work once the fragment reports it is finishing.
        if (owner.isFinishing()) return;
        OtherSubscribeFragment.getAdapter(owner).notifyDataSetChanged();
        Log.d("all", "===============status:" + result + "/message:" + message);
        ToastUtils2.showMessage(OtherSubscribeFragment.getHostActivity(owner), message);
        OtherSubscribeFragment.getWaitView(owner).setVisibility(View.GONE);
        OtherSubscribeFragment.getSubscribeAllButton(owner).setEnabled(true);
    }

    @Override
    public void onStart() {
        if (owner.isFinishing()) return;
        OtherSubscribeFragment.getWaitView(owner).setVisibility(View.VISIBLE);
        OtherSubscribeFragment.getSubscribeAllButton(owner).setEnabled(false);
    }
}
