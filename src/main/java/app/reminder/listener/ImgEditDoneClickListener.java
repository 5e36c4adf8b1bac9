/*
 * Finishes image editing when the done control is tapped, by calling the activity's onEditDone
 * inside instrumentation enter and exit calls. Any work done after editing lives in that method.
 */
package app.reminder.listener;

import android.view.View;

import com.elnoren.reminder.activity.ImgEditGalleryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImgEditDoneClickListener implements View.OnClickListener {

    public final ImgEditGalleryActivity activity;

    public ImgEditDoneClickListener(ImgEditGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onEditDone();
        NBSActionInstrumentation.onClickEventExit();
    }

}
