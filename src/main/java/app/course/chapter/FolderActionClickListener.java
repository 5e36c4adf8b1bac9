/*
 * Confirm button handler for a custom dialog on the folder child list. It first runs the
 * activity's confirm handling and then closes the dialog, so the dialog stays open until that
 * handling returns.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderActionClickListener implements View.OnClickListener {

  public final CustomDialog dialog;
  public final FolderChildListActivity activity;

  public FolderActionClickListener(FolderChildListActivity activity, CustomDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    FolderChildListActivity.handleConfirm(activity);
    dialog.dismiss();
    NBSActionInstrumentation.onClickEventExit();
  }
}
