/*
 * Click handler for the third control of StudentMoreHeader that forwards to the header listener's
 * onThirdClick when one is set. A null listener makes the tap a no-op between the paired
 * instrumentation calls.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreHeaderThirdListener implements View.OnClickListener {

    public final StudentMoreHeader header;

    public MoreHeaderThirdListener(StudentMoreHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (StudentMoreHeader.getHeaderListener(header) != null) {
            StudentMoreHeader.getHeaderListener(header).onThirdClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
