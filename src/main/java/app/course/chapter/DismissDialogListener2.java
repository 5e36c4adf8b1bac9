/*
 * Dialog button handler that only dismisses the dialog; the fragment it holds is not used.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
  public final MissionFragment fragment;

  public DismissDialogListener2(MissionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
