/*
 * Drives FolderShelfFragment's busy state around a collect task. onStart shows the wait view and
 * disables select-all. onResult redraws the folder list, toasts the message, hides the wait view,
 * re-enables select-all and updates it.
 */
package app.resource.folder;

import android.view.View;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollector;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfTaskCallback implements ResourceCollector.OnCollectListener {

    public final FolderShelfFragment fragment;

    public FolderShelfTaskCallback(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Both callbacks skip view work once the fragment is finishing. If that happens between
        // start and result, the wait view stays shown and select-all stays disabled.
        if (fragment.isFinishing()) {
            return;
        }
        FolderShelfFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
        FolderShelfFragment.getSelectAllButton(fragment).setEnabled(false);
    }

    @Override
    public void onResult(int statusCode, String message) {
        if (fragment.isFinishing()) {
            return;
        }
        FolderShelfFragment.getFolderAdapter(fragment).notifyDataSetChanged();
        ToastUtils2.showText(FolderShelfFragment.getHostActivity(fragment), message);
        FolderShelfFragment.getWaitView(fragment).setVisibility(View.GONE);
        FolderShelfFragment.getSelectAllButton(fragment).setEnabled(true);
        fragment.updateSelectAllButton();
    }
}
