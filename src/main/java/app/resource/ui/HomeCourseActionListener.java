/*
 * Routes actions from the home course adapter to SearchFragment. Clicks open the course and
 * refresh reloads. Delete requests must first pass a permission check, then get a confirmation
 * text chosen by the kind of resource.
 */
package app.resource.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class HomeCourseActionListener implements HomeResCourseAdapter.HomeCourseListener {

    public final SearchFragment fragment;

    public HomeCourseActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCourseClick(Resource course) {
        SearchFragment.openCourse(fragment, course);
    }

    @Override
    public void onCourseDeleteRequested(Resource res) {
        if (!SearchFragment.canDelete(fragment, res)) {
            return;
        }
        if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
            String content = fragment.getString(R.string.delete_course_folder);
            SearchFragment.confirmDelete(fragment, res, content);
        } else {
            String content;
            if (res.getContents() instanceof Course) {
                content = fragment.getString(R.string.delete_course);
            } else if (res.getContents() instanceof Clazz) {
                // A Clazz whose isretire is 0 shows a toast and returns, so no confirmation dialog
                // opens.
                if (((Clazz) res.getContents()).isretire == 0) {
                    ToastUtils2.show(fragment.getActivity(), "教师不允许退课");
                    return;
                } else {
                    content = fragment.getString(R.string.comment__delete_message);
                }
            } else {
                content = "真的要删除课程吗(>﹏<)";
            }
            SearchFragment.confirmDelete(fragment, res, content);
        }
    }

    @Override
    public void onRefresh() {
        SearchFragment.refresh(fragment);
    }

}
