/*
 * One click handler shared by the image viewer's buttons. It compares the clicked view, by
 * identity, with each button the activity exposes. The first button runs the activity's
 * first-click action, the second and third call switchTo with 0 and 1, and the close button
 * finishes the viewer.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicImageClickListener2 implements View.OnClickListener {
    public final TopicImageViewerActivity activity;

    public TopicImageClickListener2(TopicImageViewerActivity topicImageViewerActivity) {
        this.activity = topicImageViewerActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Checks run in this order and stop at the first match. A view that matches none of them
        // does nothing, apart from the instrumentation calls.
        if (view == TopicImageViewerActivity.getFirstButton(this.activity)) {
            TopicImageViewerActivity.onFirstClick(this.activity);
        } else if (view == TopicImageViewerActivity.getSecondButton(this.activity)) {
            TopicImageViewerActivity.switchTo(this.activity, 0);
        } else if (view == TopicImageViewerActivity.getThirdButton(this.activity)) {
            TopicImageViewerActivity.switchTo(this.activity, 1);
        } else if (view == TopicImageViewerActivity.getCloseButton(this.activity)) {
            this.activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
