/*
 * Click handler for a course folder label that passes a tap on to the label's own click listener,
 * read through the label's static accessor, when one is set.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseFolderLabel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseFolderLabelClickListener implements View.OnClickListener {
    public final CourseFolderLabel label;

    public CourseFolderLabelClickListener(CourseFolderLabel label) {
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The label's listener is optional. With none set the tap is ignored, but the
        // instrumentation enter and exit calls still run as a pair.
        if (CourseFolderLabel.getClickListener(label) != null) {
            CourseFolderLabel.getClickListener(label).onLabelClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
