/*
 * Routes clicks inside a teacher class-list header to the header's item-operation listener. The
 * search bar triggers a search, the add-class label asks to add a class, and the video-play view
 * reports a cover click. Each callback is skipped while the header has no operation listener.
 */
package app.course.header;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 教师端班级List Header点击事件监听器
 */
@NBSInstrumented
public class ClazzListHeaderClickListener implements View.OnClickListener {

    public final TeacherClazzListHeader header;

    public ClazzListHeaderClickListener(TeacherClazzListHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap every path, including clicks that match
        // none of the three views.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // The search bar is matched by object identity before any id is compared, so it is handled
        // as a search whatever its id is.
        if (v == TeacherClazzListHeader.getSearchBar(header)) {
            if (TeacherClazzListHeader.getItemOperationListener(header) != null) {
                TeacherClazzListHeader.getItemOperationListener(header).onSearch();
            }
        } else if (viewId == R.id.tv_add_clazz) {
            if (TeacherClazzListHeader.getItemOperationListener(header) != null) {
                TeacherClazzListHeader.getItemOperationListener(header).onAddClazz();
            }
        } else if (viewId == R.id.video_play) {
            if (TeacherClazzListHeader.getItemOperationListener(header) != null) {
                TeacherClazzListHeader.getItemOperationListener(header).onCoverClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
