/*
 * Cancel button of the student's network-warning dialog; it only dismisses the dialog, so no push
 * is started.
 */
package app.screenshare;

import android.content.DialogInterface;

public class ShareNetTipCancelListener implements DialogInterface.OnClickListener {

    public final StudentPushPresenter presenter;

    public ShareNetTipCancelListener(StudentPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
