/*
 * Click handler for the option control of StudentMoreHeader that forwards to the header listener's
 * onOptionClick when one is registered. A null listener makes the tap a no-op between the paired
 * instrumentation calls.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreHeaderOptionListener implements View.OnClickListener {

    public final StudentMoreHeader header;

    public MoreHeaderOptionListener(StudentMoreHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (StudentMoreHeader.getHeaderListener(header) != null) {
            StudentMoreHeader.getHeaderListener(header).onOptionClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
