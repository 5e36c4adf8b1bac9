/*
 * Relays each event of the teacher course header to the matching static action on the presenter:
 * item clicks, adding a mission, the cover and search.
 */
package app.misavio.listener;

import android.widget.RadioGroup;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;

public class TeacherHeaderListener implements TeacherCourseHeader.ItemOperationListener {
    public final CourseActions presenter;

    public TeacherHeaderListener(CourseActions p){
        this.presenter = p;
    }

    @Override
    public void onItemClick(HeaderItem item) {
        CourseActions.handleItemClick(presenter, item);
    }

    @Override
    public void onAddMission() {
        CourseActions.addMission(presenter);
    }

    @Override
    public void onCoverClick() {
        CourseActions.clickCover(presenter);
    }

    @Override
    public void onSearch() {
        CourseActions.openSearch(presenter);
    }

    @Override
    public void onTabChanged(RadioGroup group, int checkedId) {
        // A tab change does no work itself; it installs the presenter's checked-change listener on
        // the group, and that listener handles later changes.
        group.setOnCheckedChangeListener(CourseActions.getCheckedChangeListener(presenter));
    }
}
