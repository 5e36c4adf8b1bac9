/*
 * Dispatches a tap on a row of the course popup list to the matching CoursePopupListener callback,
 * then dismisses the popup. The row is identified by its text: the adapter's string at the tapped
 * position is compared with each course label read from the popup's context resources, in a fixed
 * order, and the first match wins. Both the listener and the popup are looked up at tap time
 * through the owner's static accessors, so a listener set after the popup was built still receives
 * events.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CoursePopupItemClickListener implements AdapterView.OnItemClickListener {

    public final CoursePopupWindow owner;
    public final ArrayAdapter adapter;

    public CoursePopupItemClickListener(CoursePopupWindow owner, ArrayAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This enter hook pairs with the exit call at the end of the method, and there is no
        // return between them.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast to String holds because CoursePopupWindow builds this adapter from a string
        // array. An adapter holding other item types would throw ClassCastException here. If two
        // labels resolved to the same text, only the earlier branch could fire, and the rows shown
        // come from whichever array itemsResId named, so some branches may never be taken.
        if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_teach))) {
            // Each branch checks for a null listener, so a popup used before setListener only
            // closes on tap.
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onTeach();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_manage))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onManage();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_statistics))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onStatistics();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.student_manage))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onStudentManage();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_edit))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onEdit();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_exam))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onExam();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_thesis))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onThesis();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_notice))) {
            // Notice is tested before homework and mission here, which differs from the order of
            // the interface methods. Only the label text decides which branch runs.
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onNotice();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_homework))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onHomework();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_mission))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onMission();
            }
        } else if (StringUtils3.isEqual((String) adapter.getItem(position), CoursePopupWindow.getContext(owner).getResources().getString(R.string.course_catalog))) {
            if (CoursePopupWindow.getListener(owner) != null) {
                CoursePopupWindow.getListener(owner).onCatalog();
            }
        }
        // Dismissal happens whether or not a label matched or a listener was set. A row whose text
        // matches none of the eleven labels just closes the popup.
        CoursePopupWindow.getPopup(owner).dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
