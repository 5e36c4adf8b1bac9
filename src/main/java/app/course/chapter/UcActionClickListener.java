package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The sort button of the student header: the callback shows the sort choices.
 */
@NBSInstrumented
public class UcActionClickListener implements View.OnClickListener {
    public final StudentClassAdapter owner;

    public UcActionClickListener(StudentClassAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (StudentClassAdapter.getCallback(owner) != null) {
            StudentClassAdapter.getCallback(owner).onSortClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
