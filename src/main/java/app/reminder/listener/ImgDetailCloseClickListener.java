/*
 * Closes the image gallery screen when the close control in one of its pages is tapped, by
 * finishing the activity that the page holder refers to. Instrumentation enter and exit calls wrap
 * the action.
 */
package app.reminder.listener;

import android.view.View;

import com.elnoren.reminder.activity.ImgDetailGalleryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImgDetailCloseClickListener implements View.OnClickListener {

    public final ImgDetailGalleryActivity.ImgPageHolder pageHolder;

    public ImgDetailCloseClickListener(ImgDetailGalleryActivity.ImgPageHolder pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        pageHolder.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

}
