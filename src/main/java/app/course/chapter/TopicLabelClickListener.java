/*
 * Click handler for a CourseTopicLabel that calls the label listener's onLabelClick when one is
 * set. Otherwise the tap is ignored, with the instrumentation enter and exit calls kept paired
 * around it.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicLabelClickListener implements View.OnClickListener {

    public final CourseTopicLabel label;

    public TopicLabelClickListener(CourseTopicLabel label) {
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CourseTopicLabel.getLabelListener(label) != null) {
            CourseTopicLabel.getLabelListener(label).onLabelClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
