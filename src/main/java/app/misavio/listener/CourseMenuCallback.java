/*
 * Handles a pick from the course detail popup menu. The chosen title is compared with localized
 * string resources, and the match opens course management, statistics, the lesson catalog, the
 * exam section or the extra action.
 */
package app.misavio.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeachLessonListActivity;

import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;
import app.widget.TextMenuPopup;

public class CourseMenuCallback implements TextMenuPopup.OnItemSelectListener {
    private final CourseActions fragment;
    private final TextMenuPopup popup;
    private final String extraLabel;

    public CourseMenuCallback(CourseActions courseDetailFragment, TextMenuPopup manager, String label) {
        fragment = courseDetailFragment;
        popup = manager;
        extraLabel = label;
    }

    @Override
    public void onItemSelected(String title) {
        // Returns at once when CommonUtils.isFastClick reports a fast click, before the popup is
        // dismissed.
        if (CommonUtils.isFastClick())
            return;

        popup.dismissIfShowing();
        // Titles are matched against the fragment's string resources, so the menu labels must come
        // from the same resources. A title that matches none of them, including extraLabel, does
        // nothing.
        if (StringUtils3.isEqual(title, fragment.getString(R.string.course_manage))) {
            CourseActions.openCourseManage(fragment);
        } else if (StringUtils3.isEqual(title, fragment.getString(R.string.course_statistics))) {
            CourseActions.openCourseStatistics(fragment);
        } else if (StringUtils3.isEqual(title, fragment.getString(R.string.course_catalog))) {
            // The course is placed in a Bundle under "course", and that bundle is passed as the
            // "args" extra. The lesson list therefore has to read it from that nested bundle.
            Intent intent = new Intent(fragment.getActivity(), TeachLessonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("course", CourseActions.getCourse(fragment));
            intent.putExtra("args", bundle);
            fragment.startActivity(intent);
        } else if (StringUtils3.isEqual(title, fragment.getString(R.string.course_exam))) {
            // The section URL is the examTchUrl pattern formatted with the course id, so getCourse
            // must not return null here.
            CourseNavigatorProxy.getInstance().openCourseSection(
                    (Context) fragment.getActivity(),
                    "已发放",
                    1,
                    String.format(ApiUrls.examTchUrl(), CourseActions.getCourse(fragment).id));
        } else if (StringUtils3.isEqual(title, extraLabel)) {
            CourseActions.onExtraMenuSelected(fragment);
        }
    }
}
