/*
 * Finishes a QR scan of a topic image for the fragment that owns the UrlLoadTask. It first closes
 * that fragment's progress dialog if one is showing. It then copies the decoded text to the
 * clipboard, or shows an alert when nothing was decoded.
 */
package app.group.listener2;

import android.app.AlertDialog;

import app.base.dialog.DialogManager;
import com.google.zxing.Result;

import com.fanzhou.R;

public class ScanResultRunnable implements Runnable {
    public final UrlLoadTask owner;
    public final Result result;

    public ScanResultRunnable(UrlLoadTask loadTask, Result result) {
        this.owner = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (TopicImageViewerFragment.getProgressDialog(owner.owner) != null
                && TopicImageViewerFragment.getProgressDialog(owner.owner).isShowing()) {
            TopicImageViewerFragment.getProgressDialog(owner.owner).dismiss();
        }
        // A null result means nothing was decoded; the alert is registered with DialogManager
        // after it is shown.
        if (result == null) {
            AlertDialog create = new AlertDialog.Builder(TopicImageViewerFragment.getHostActivity(owner.owner))
                    .setTitle(R.string.cscan_tip).setMessage(R.string.cscan_empty_result)
                    .setPositiveButton(R.string.cscan_ok, new DismissClickListener4(this)).create();
            create.show();
            DialogManager.getInstance().track(create);
            return;
        }
        owner.owner.copyToClipboard(result.getText());
    }
}
