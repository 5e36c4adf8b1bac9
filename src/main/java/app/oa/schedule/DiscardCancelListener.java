/*
 * The cancel button of the leave question only dismisses the dialog, so the typed schedule stays
 * on screen.
 */
package app.oa.schedule;

import android.content.DialogInterface;

/**
 * The cancel button of the leave question: the typed schedule is kept and the screen stays.
 */
public class DiscardCancelListener implements DialogInterface.OnClickListener {
    public final ScheduleFragment2 fragment;

    public DiscardCancelListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
