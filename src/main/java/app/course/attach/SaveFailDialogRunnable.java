/*
 * Shows the save-failure dialog for a DalneTia file, offering retry and cancel. The fields are
 * kept so the retry button can resend the same file.
 */
package app.course.attach;

import android.app.Activity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.common.dialog.CustomDialog;

public class SaveFailDialogRunnable implements Runnable {
    public final ResourceSyncManager host;

    public final Activity activity;
    public final String name;

    public final DalneTiaFile1 file;

    public SaveFailDialogRunnable(ResourceSyncManager host, Activity activity, String name, DalneTiaFile1 file) {
        this.host = host;
        this.activity = activity;
        this.name = name;
        this.file = file;
    }

    /**
     * The dialog is asked not to be cancelable, so the user is expected to pick one of the two
     * buttons. It shows UI, so it must run on the main thread.
     */
    @Override public void run() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageResId(R.string.iclass_save_fail);
        dialog.setOkButton(R.string.iclass_retry, new RetryClickListener(this));
        dialog.setCancelButton(activity.getResources().getString(R.string.public_cancel), new CancelClickListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }
}
