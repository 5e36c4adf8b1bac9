/*
 * Relays a click on the "more" area of StudentMoreHeader to the header's registered listener as
 * onMoreClick. Nothing happens when no listener is set.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudentMoreHeaderClickListener implements View.OnClickListener {

    public final StudentMoreHeader header;

    public StudentMoreHeaderClickListener(StudentMoreHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read again after the null check, so it is called only if one is
        // registered.
        if (StudentMoreHeader.getOnHeaderClickListener(header) != null) {
            StudentMoreHeader.getOnHeaderClickListener(header).onMoreClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
