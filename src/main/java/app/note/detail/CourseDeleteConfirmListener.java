/*
 * Click handler that hands every click to the presenter's static handleClick, between
 * instrumentation enter and exit hooks; it keeps no state beyond the presenter reference.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseDeleteConfirmListener implements View.OnClickListener {

    public final NoteDetailPresenter owner;

    public CourseDeleteConfirmListener(NoteDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteDetailPresenter.handleClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
