/*
 * The confirm button of the delete question removes the schedule at the stored position through
 * ScheduleManager2 and then reloads the fragment's list in its current sort.
 */
package app.oa.schedule;

import android.content.DialogInterface;

/**
 * The confirm button of the delete question: removes the schedule at the position (its alarm,
 * the local row or its server copy) and reloads the list.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ScheduleFragment2 fragment;
    public final int position;

    public DeleteConfirmListener(ScheduleFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the removal and reload run.
        dialog.dismiss();
        // The position must still index fragment.scheduleList, so the list must not change between
        // asking and confirming.
        ScheduleManager2.create(fragment.getContext())
                .removeSchedule(fragment.getContext(), fragment.scheduleList.get(position));
        // The reload keeps the sort order the user chose.
        fragment.loadSchedules(fragment.sortFlag);
    }
}
