package app.course.misavio.attach.header;

import android.view.View;

import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the class list header's search bar opens the search through the header's listener.
 */
@NBSInstrumented
public class ClazzListSearchClickListener implements View.OnClickListener {
    public final TeacherClazzListHeader header;

    public ClazzListSearchClickListener(TeacherClazzListHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TeacherClazzListHeader.getItemOperationListener(header) != null) {
            TeacherClazzListHeader.getItemOperationListener(header).onSearch();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
