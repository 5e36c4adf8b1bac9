/*
 * Cancel button of the teacher's network-warning dialog; it only dismisses the dialog, so the
 * share is not started.
 */
package app.screenshare;

import android.content.DialogInterface;

public class NetTipCancelListener implements DialogInterface.OnClickListener {

    public final TeacherScreenPresenter presenter;

    public NetTipCancelListener(TeacherScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
