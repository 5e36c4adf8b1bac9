/*
 * Retry click handler for StudentMoreHeader that calls the header listener's onRetryClick. The
 * listener is called without a null check, so one must be registered before this view can be
 * clicked.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreHeaderRetryListener implements View.OnClickListener {

    public final StudentMoreHeader header;

    public MoreHeaderRetryListener(StudentMoreHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        StudentMoreHeader.getHeaderListener(header).onRetryClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
