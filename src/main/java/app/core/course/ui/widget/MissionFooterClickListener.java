/*
 * A click listener that forwards a tap on the footer view to the listener the footer holds. The
 * forward is wrapped in instrumentation enter and exit calls.
 */
package app.core.course.ui.widget;

import android.view.View;

import com.elnoren.misavio.aphone.ui.CourseMissionFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the folded mission footer: passed on to the footer's click listener, if one is set.
 */
@NBSInstrumented
public class MissionFooterClickListener implements View.OnClickListener {
    public final CourseMissionFooter footer;

    public MissionFooterClickListener(CourseMissionFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The footer's listener is read through the static accessor; when none is set, the tap is
        // dropped and only the instrumentation calls run.
        if (CourseMissionFooter.getFooterClickListener(footer) != null) {
            CourseMissionFooter.getFooterClickListener(footer).onClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
