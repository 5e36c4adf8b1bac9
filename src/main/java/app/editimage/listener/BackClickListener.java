/*
 * Routes a click to the editing activity's back handling, wrapped between instrumentation enter
 * and exit hooks so the click is recorded around the call.
 */
package app.editimage.listener;

import android.view.View;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    public final  EditImageActivity activity;
    public BackClickListener(EditImageActivity editImageActivity) {
        activity = editImageActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
