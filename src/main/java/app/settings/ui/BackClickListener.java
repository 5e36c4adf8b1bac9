/*
 * Closes the image preview screen when its back control is clicked: the handler runs the
 * activity's back-press handling and then finishes it, with the NBS enter/exit calls around that
 * work.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.ImagePreviewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener{
    public final ImagePreviewActivity activity;

    public BackClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onBackPressed();
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
