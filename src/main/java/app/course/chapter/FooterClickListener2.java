/*
 * Forwards a footer click to the footer's listener as onDone, between the instrumentation enter
 * and exit hooks.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterClickListener2 implements android.view.View.OnClickListener {
    public final CourseManageFooter footer;

    public FooterClickListener2(CourseManageFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click before any footer listener is set does nothing. The exit hook still runs on both
        // paths.
        if (CourseManageFooter.getFooterListener(footer) != null) {
            CourseManageFooter.getFooterListener(footer).onDone();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
