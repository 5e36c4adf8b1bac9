/*
 * Mirrors one bulk collect run on the folder screen. onStart shows the loading view and disables
 * the collect button. onResult refreshes the list, shows the result message, hides the loading
 * view, re-enables the button and recomputes the button's look. Both steps do nothing once the
 * fragment is finishing.
 */
package app.resource.folder;

import android.view.View;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollector;

public class FolderLoadCallback implements ResourceCollector.OnCollectListener {
    public final FolderSelectFragment fragment;

    public FolderLoadCallback(FolderSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) return;

        FolderSelectFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        FolderSelectFragment.getCollectButton(fragment).setEnabled(false);
    }

    @Override
    public void onResult(int result, String message) {
        if (fragment.isFinishing()) return;

        FolderSelectFragment.getAdapter(fragment).notifyDataSetChanged();
        ToastUtils2.showMessage(FolderSelectFragment.getHostActivity(fragment), message);

        FolderSelectFragment.getLoadingView(fragment).setVisibility(View.GONE);
        FolderSelectFragment.getCollectButton(fragment).setEnabled(true);

        // Must run after setEnabled(true), so the collected state decides the final clickability
        // and colours.
        fragment.updateCollectButton();
    }
}
