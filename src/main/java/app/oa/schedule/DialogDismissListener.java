/*
 * Dialog button listener that only dismisses the dialog, whichever button index is passed; onClick
 * never reads the stored activity.
 */
package app.oa.schedule;

import android.content.DialogInterface;

import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
  public final ScheduleDetailActivity activity;
  
  public DialogDismissListener(ScheduleDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
