/*
 * Click handler that forwards a tap to the footer's refresh callback, read through
 * CourseManageFooter.getFooterListener at click time.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterRefreshClickListener implements View.OnClickListener {
    public final CourseManageFooter footer;

    public FooterRefreshClickListener(CourseManageFooter courseManageFooter) {
        footer = courseManageFooter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no footer listener set, the tap is ignored, but the instrumentation exit call still
        // runs.
        if (CourseManageFooter.getFooterListener(footer) != null) {
            CourseManageFooter.getFooterListener(footer).onRefresh();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
