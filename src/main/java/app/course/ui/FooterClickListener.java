/*
 * Forwards a view click to the click listener of a CourseMissionFooter, read through the footer's
 * static getFooterClickListener accessor. The call is wrapped in the instrumentation library's
 * enter and exit calls.
 */
package app.course.ui;

import android.view.View;

import com.elnoren.misavio.aphone.ui.CourseMissionFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Task footer click listener delegate.
 */
@NBSInstrumented
public class FooterClickListener implements View.OnClickListener {
    public final CourseMissionFooter footer;

    public FooterClickListener(CourseMissionFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The footer's listener may be unset; a null result makes the click a no-op.
        if (CourseMissionFooter.getFooterClickListener(footer) != null) {
            CourseMissionFooter.getFooterClickListener(footer).onClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
