/*
 * Confirm button of the exit dialog: closes the dialog, then finishes the fragment's host
 * activity.
 */
package app.oa.schedule;

import android.content.DialogInterface;

/**
 * 退出
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final ScheduleFragment2 fragment;

    public ExitConfirmListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish() so it is not left open on an activity that is
        // going away.
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
