/*
 * Click handler for an item in StudentMoreHeader that forwards to the header listener's
 * onItemClick. With no listener set, the click does nothing, and the instrumentation enter and
 * exit calls stay paired around the body.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreHeaderItemListener implements View.OnClickListener {

    public final StudentMoreHeader header;

    public MoreHeaderItemListener(StudentMoreHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (StudentMoreHeader.getHeaderListener(header) != null) {
            StudentMoreHeader.getHeaderListener(header).onItemClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
