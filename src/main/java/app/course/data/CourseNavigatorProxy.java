/*
 * Callers obtain the singleton from getInstance, and each forwarding method passes its arguments
 * unchanged to the CourseNavigator installed by setNavigator. Until setNavigator runs, or after it
 * is given null, void methods do nothing and queries return null, 0 or false, so callers must
 * tolerate those defaults. openClazz alters its argument before forwarding. openCourseTopic and
 * getVerifyImageUrl work without any navigator, building an Intent or a URL directly.
 */
package app.course.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.common.AppConfig;
import app.course.chapter.OptionSelectListener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.flower.ViewMoocPetal;
import com.elnoren.mobile.group.ui.TopicBodyActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseNavigatorProxy {
    /**
     * Created on first use by getInstance; the same object is returned afterwards.
     */
    public static CourseNavigatorProxy instance;
    /**
     * Null until setNavigator is called; every forwarding method checks it before each call, so
     * the delegate can be swapped or cleared at any time.
     */
    public CourseNavigator navigator;

    /**
     * Synchronized on the class, so concurrent first calls still create only one proxy.
     */
    public static synchronized CourseNavigatorProxy getInstance() {
        if (instance == null) {
            instance = new CourseNavigatorProxy();
        }
        return instance;
    }

    /**
     * Returns null while no navigator is set.
     */
    public Fragment getFragment() {
        Fragment fragment = null;
        if (this.navigator != null)
            fragment = this.navigator.getFragment();
        return fragment;
    }

    public void openCourseById(Context context, String courseId) {
        if (this.navigator != null) {
            this.navigator.openCourseById(context, courseId);
        }
    }

    public Fragment getFragmentForTag(String fullClassName) {
        if (this.navigator != null) {
            return this.navigator.getFragmentForTag(fullClassName);
        }
        return null;
    }

    public void openCourseSettings(Context context, String courseId) {
        if (this.navigator != null) {
            this.navigator.openCourseSettings(context, courseId);
        }
    }

    /**
     * The names role, courseId and openFrom here correspond by position to the interface's
     * position, fragmentTag and args; the values are passed through as given.
     */
    public void openCourseActivity(Context context, Course course, int role, String courseId, String openFrom) {
        if (this.navigator != null) {
            this.navigator.openCourseActivity(context, course, role, courseId, openFrom);
        }
    }

    public CourseNavigator getNavigator() {
        return this.navigator;
    }

    public void openCourseByUrl(Activity activity, String url) {
        if (this.navigator != null) {
            this.navigator.openCourseByUrl(activity, url);
        }
    }

    public void openCourseSection(Context context, String courseId, int role, String courseName) {
        if (this.navigator != null) {
            this.navigator.openCourseSection(context, courseId, role, courseName);
        }
    }

    public void openCourse(Activity activity, String courseId) {
        if (this.navigator != null) {
            this.navigator.openCourse(activity, courseId);
        }
    }

    public void openCourseList(Context context) {
        if (this.navigator != null) {
            this.navigator.openCourseList(context);
        }
    }

    /**
     * Parameter names differ from the interface (role, courseName and classId there), but the five
     * values are forwarded in the same order.
     */
    public void openCourseSectionAt(Context context, String courseId, int chapterId, String chapterName, int position) {
        if (this.navigator != null) {
            this.navigator.openCourseSectionAt(context, courseId, chapterId, chapterName, position);
        }
    }

    public void openCourseModule(Context context, OptionSelectListener listener) {
        if (this.navigator != null) {
            this.navigator.openCourseModule(context, listener);
        }
    }

    /**
     * Zero is the fallback when no navigator exists, so it cannot be told apart from a status of 0
     * returned by a navigator.
     */
    public int getCourseStatus(Context context, String form) {
        if (this.navigator != null) {
            return this.navigator.getCourseStatus(context, form);
        }
        return 0;
    }

    /**
     * chatId and courseId fill the interface's courseId and clazzId slots, and from fills
     * imageUrl, purely by position.
     */
    public void openCourseDetail(Activity activity, String chatId, String courseId, int type, String courseName, String from) {
        if (this.navigator != null) {
            this.navigator.openCourseDetail(activity, chatId, courseId, type, courseName, from);
        }
    }

    public void openCourseWithData(Context context, String courseId, int index, String tabType, Course course) {
        if (this.navigator != null) {
            this.navigator.openCourseWithData(context, courseId, index, tabType, course);
        }
    }

    public Fragment getTabFragment(String fullClassName) {
        if (this.navigator != null) {
            return this.navigator.getTabFragment(fullClassName);
        }
        return null;
    }

    /**
     * courseName lands in the interface's bulletFormat parameter and requestCode in clazzListType.
     */
    public void openClazzList(Context context, ArrayList<Clazz> clazzList, String courseId, String courseName, int requestCode) {
        if (this.navigator != null) {
            navigator.openClazzList(context, clazzList, courseId, courseName, requestCode);
        }
    }

    /**
     * Returns the navigator's result, or false when no navigator is set.
     */
    public boolean checkFeature(Context context) {
        if (this.navigator != null) {
            return this.navigator.checkFeature(context);
        }
        return false;
    }

    /**
     * courseId, classId and type fill the interface's tag, index and chatId parameters in that
     * order; the result is null when no navigator is set.
     */
    public Fragment getTabFragmentAt(String courseId, int classId, String type) {
        if (this.navigator != null) {
            return this.navigator.getTabFragmentAt(courseId, classId, type);
        }
        return null;
    }

    public void openClazz(Context context, Clazz clazz, boolean isIn) {
        if (this.navigator != null) {
            // When the class carries a course, its class list is replaced by a fresh empty list if
            // it is null or holds entries; an already empty list is kept. Either way the navigator
            // receives a course whose class list is empty. The reset happens only when a navigator
            // is set, and clazz must be non-null.
            if (clazz.course != null && (clazz.course.clazzList == null || !clazz.course.clazzList.isEmpty())) {
                clazz.course.clazzList = new ArrayList<Clazz>();
            }
            this.navigator.openClazz(context, clazz, isIn);
        }
    }

    public void openPetal(ViewMoocPetal petal, String courseId, String className, Activity activity) {
        if (this.navigator != null) {
            this.navigator.openPetal(petal, courseId, className, activity);
        }
    }

    public String getCurrentCourseId(Context context) {
        if (this.navigator != null) {
            return this.navigator.getCurrentCourseId(context);
        }
        return null;
    }

    public void openCourseWithIds(Context context, String courseId, String chapterId, String chapterName) {
        if (this.navigator != null) {
            this.navigator.openCourseWithIds(context, courseId, chapterId, chapterName);
        }
    }

    public void openCourseTimed(Context context, String chatId, String classId, long delay) {
        if (this.navigator != null) {
            this.navigator.openCourseTimed(context, chatId, classId, delay);
        }
    }

    /**
     * Accepts null, which turns every forwarding method back into a no-op.
     */
    public void setNavigator(CourseNavigator navigator) {
        this.navigator = navigator;
    }

    public void openSubject(Activity activity, String chatId) {
        if (this.navigator != null) {
            this.navigator.openSubject(activity, chatId);
        }
    }

    public void openCourseWithTab(Activity activity, String courseId, int role, String tabName) {
        if (navigator != null) {
            navigator.openCourseWithTab(activity, courseId, role, tabName);
        }
    }

    public void openModule(Context context, OptionSelectListener listener) {
        if (this.navigator != null) {
            this.navigator.openModule(context, listener);
        }
    }

    public void openImageList(Context context, List<String> list, int index) {
        if (this.navigator != null) {
            this.navigator.openImageList(context, list, index);
        }
    }

    /**
     * role goes into the interface's tabIndex slot.
     */
    public void openPageWithTab(Activity activity, int role, int pageIndex) {
        if (navigator != null) {
            navigator.openPageWithTab(activity, role, pageIndex);
        }
    }

    public void openKnowledge(Context context, Course course, Knowledge knowledge) {
        if (this.navigator != null) {
            this.navigator.openKnowledge(context, course, knowledge);
        }
    }

    public void openPageAt(Activity activity, int pageIndex) {
        if (this.navigator != null) {
            this.navigator.openPageAt(activity, pageIndex);
        }
    }

    public void openCoursePage(Context context, String courseId, int clazzId) {
        if (this.navigator != null) {
            this.navigator.openCoursePage(context, courseId, clazzId);
        }
    }

    public void openHome(Activity activity) {
        if (this.navigator != null) {
            this.navigator.openHome(activity);
        }
    }

    public void openCourseWithFlag(Activity activity, String courseId, String courseName, boolean isFlag) {
        if (this.navigator != null) {
            navigator.openCourseWithFlag(activity, courseId, courseName, isFlag);
        }
    }

    public void openCourseWithTabAndIndex(Activity activity, String courseId, int role, String courseName, int index) {
        if (this.navigator != null) {
            this.navigator.openCourseWithTabAndIndex(activity, courseId, role, courseName, index);
        }
    }

    public void openUrl(Context context, String url) {
        if (this.navigator != null) {
            this.navigator.openUrl(context, url);
        }
    }

    /** Opens a topic of the course's discussion group. */
    public void openCourseTopic(Context context, String bbsId, String groupId, Integer topicId) {
        // Starts TopicBodyActivity directly rather than through the navigator, so this works even
        // before setNavigator.
        Intent intent = new Intent(context, TopicBodyActivity.class);
        Bundle args = new Bundle();
        // topicId is unboxed to a long here, so a null Integer throws NullPointerException.
        args.putLong("topicId", topicId);
        args.putString("groupId", groupId);
        args.putString("bbsId", bbsId);
        // The three values travel as one Bundle under the extra name args, so the receiving screen
        // must read that Bundle rather than top-level extras.
        intent.putExtra("args", args);
        context.startActivity(intent);
    }

    /** The picture of the code a class asks before a chapter opens. */
    public String getVerifyImageUrl(Context context, String chatId) {
        return AppConfig.MOOC_API_URL + "img/code";
    }
}
