/*
 * Dialog button listener that finishes the activity and then dismisses the dialog, whichever
 * button index is passed.
 */
package app.oa.schedule;

import android.content.DialogInterface;

import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;

public class DialogFinishListener implements DialogInterface.OnClickListener {
  public final ScheduleDetailActivity activity;
  
  public DialogFinishListener(ScheduleDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // finish only requests the close, so the dismiss on the next line still runs on the same
    // dialog.
    this.activity.finish();
    dialog.dismiss();
  }
}
