/*
 * Routes each choice from the course forward popup to the matching ForwardCourseActivity action.
 * The item arrives as Object and is cast to Course or Clazz, so onMission and onClassDiscuss need
 * a Course.
 */
package app.chat.forward;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.forward.ForwardCourseActivity;

import app.common.util.ToastUtils2;
import app.resource.folder.CourseForwardPopup;

public class CourseSelectListener implements CourseForwardPopup.ForwardCallback {

    public final ForwardCourseActivity activity;

    public CourseSelectListener(ForwardCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMission(Object item) {
        Course course = (Course) item;
        // Unsupported forward types only show a toast, and nothing is sent.
        if (ForwardCourseActivity.isSupportedType(activity)) {
            ForwardCourseActivity.forwardCourse(activity, course);
        } else {
            ToastUtils2.showToast(activity, "暂不支持的转发类型");
        }
    }

    @Override
    public void onResource(Object item) {
        if (item instanceof Course) {
            Course course = (Course) item;
            // A course with more than one class opens class selection. Exactly one class is
            // forwarded to directly. A null or empty class list only shows a toast.
            if (course.clazzList != null && course.clazzList.size() > 1) {
                ForwardCourseActivity.chooseClazz(activity, course);
            } else if (course.clazzList != null && !course.clazzList.isEmpty()) {
                Clazz clazz = course.clazzList.get(0);
                ForwardCourseActivity.forwardClazz(activity, clazz);
            } else {
                ToastUtils2.showToast(activity, "暂无班级");
            }
        } else {
            Clazz clazz = (Clazz) item;
            ForwardCourseActivity.forwardClazz(activity, clazz);
        }
    }

    @Override
    public void onTopic(Object item) {
        if (item instanceof Course) {
            Course course = (Course) item;
            // The condition holds only when the class list is non-null and non-empty. In that case
            // the course's bbsid is used alone; otherwise both the course id and the bbsid go to
            // forwardByIds.
            if (course.clazzList != null && (course.clazzList == null || !course.clazzList.isEmpty())) {
                ForwardCourseActivity.forwardByBbsid(activity, course.bbsid);
            } else {
                ForwardCourseActivity.forwardByIds(activity, course.id, course.bbsid);
            }
        } else {
            // 转发至班级
            Clazz clazz = (Clazz) item;
            ForwardCourseActivity.forwardByBbsid(activity, clazz.bbsid);
        }
    }

    @Override
    public void onClassDiscuss(Object item) {
        // 转发至课程
        Course course = (Course) item;
        ForwardCourseActivity.forwardCourseDirect(activity, course);
    }
}
