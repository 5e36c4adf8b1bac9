/*
 * Receives operations from the teacher course header. Only an item click has an effect here: it
 * passes the tapped HeaderItem to the activity's openItem. The tab, search, add-mission and cover
 * callbacks have empty bodies.
 */
package app.misavio.listener;

import android.widget.RadioGroup;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;

public class TeacherCourseHeaderListener implements TeacherCourseHeader.ItemOperationListener {

    public final TeacherCourseMangeActivity activity;

    public TeacherCourseHeaderListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(RadioGroup radioGroup, int checkedId) {

    }

    @Override
    public void onSearch() {

    }

    @Override
    public void onAddMission() {

    }

    @Override
    public void onCoverClick() {

    }

    @Override
    public void onItemClick(HeaderItem headerItem) {
        TeacherCourseMangeActivity.openItem(activity, headerItem);
    }
}
