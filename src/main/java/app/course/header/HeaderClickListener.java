/*
 * Forwards a click to the header's item operation listener as onAddClazz and does nothing when no
 * listener is set. The listener is fetched at click time, so one registered after this handler is
 * attached is still used.
 */
package app.course.header;

import android.view.View;

import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 头部监听器
 */
@NBSInstrumented
public class HeaderClickListener implements View.OnClickListener {
    public final TeacherClazzListHeader header;
    public HeaderClickListener(TeacherClazzListHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(TeacherClazzListHeader.getItemOperationListener(header) != null) {
            TeacherClazzListHeader.getItemOperationListener(header).onAddClazz();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
