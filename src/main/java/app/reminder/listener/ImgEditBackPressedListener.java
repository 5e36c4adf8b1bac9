/*
 * Lets a back control in an editing page leave the screen the same way as the system back key, by
 * calling the activity's onBackPressed through the page holder. Instrumentation calls bracket it.
 */
package app.reminder.listener;

import android.view.View;

import com.elnoren.reminder.activity.ImgEditGalleryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImgEditBackPressedListener implements View.OnClickListener {

    public final ImgEditGalleryActivity.ImgEditPageHolder pageHolder;

    public ImgEditBackPressedListener(ImgEditGalleryActivity.ImgEditPageHolder pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        pageHolder.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }

}
