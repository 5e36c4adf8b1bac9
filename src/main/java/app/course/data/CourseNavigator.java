/*
 * Declares the navigation and fragment-lookup operations for course screens, with no behaviour of
 * its own. CourseNavigatorProxy holds one implementation, set through setNavigator, and forwards
 * each of its calls here in the same argument order. When no implementation is set, the proxy
 * skips the call and returns a default instead. Parameter names here and in the proxy differ for
 * several methods, so argument position is what links the two.
 */
package app.course.data;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import app.course.chapter.OptionSelectListener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.flower.ViewMoocPetal;

import java.util.ArrayList;
import java.util.List;

public interface CourseNavigator {
    Fragment getFragment();

    void openCourseByUrl(Activity activity, String url);

    Fragment getFragmentForTag(String fullClassName);

    void openCourseTimed(Context context, String chatId, String classId, long delay);

    /**
     * Callers going through the proxy get 0 instead of this value while no navigator is installed.
     */
    int getCourseStatus(Context context, String chatId);

    void openCourseWithTabAndIndex(Activity activity, String courseId, int role, String url, int tabIndex);

    void openCourseDetail(Activity activity, String courseId, String clazzId, int index, String courseName, String imageUrl);

    void openHome(Activity activity);

    void openKnowledge(Context context, Course course, Knowledge knowledge);

    void openCourse(Activity activity, String chatId);

    void openClazzList(Context context, ArrayList<Clazz> clazzList, String courseId, String bulletFormat, int clazzListType);

    /**
     * When the class has a course, the proxy resets clazz.course.clazzList to a new empty list
     * before this is called.
     */
    void openClazz(Context context, Clazz clazz, boolean isUpdate);

    void openCourseWithTab(Activity activity, String courseId, int tabIndex, String tabName);

    void openCourseActivity(Context context, Course course, int position, String fragmentTag, String args);

    void openModule(Context context, OptionSelectListener listener);

    void openCourseWithIds(Context context, String chatId, String classId, String chapterId);

    void openPageAt(Activity activity, int pageIndex);

    void openPageWithTab(Activity activity, int tabIndex, int pageIndex);

    void openPetal(ViewMoocPetal petal, String fromCourseId, String fromClassId, Activity activity);

    void openCourseWithFlag(Activity activity, String courseId, String courseName, boolean isSelected);

    void openCoursePage(Context context, String courseId, int chatId);

    void openCourseSettings(Context context, String courseId);

    /**
     * Callers of the proxy receive null in place of this id when no navigator is set.
     */
    String getCurrentCourseId(Context context);

    void openCourseList(Context context);

    void openCourseModule(Context context, OptionSelectListener listener);

    void openImageList(Context context, List<String> imageUrls, int index);

    void openCourseById(Context context, String classId);

    void openCourseSection(Context context, String courseId, int role, String courseName);

    void openSubject(Activity activity, String chatId);

    void openCourseSectionAt(Context context, String courseId, int role, String courseName, int classId);

    void openCourseWithData(Context context, String classId, int index, String courseName, Course course);

    Fragment getTabFragment(String tag);

    /**
     * The proxy reports false for this check while no navigator is installed.
     */
    boolean checkFeature(Context context);

    Fragment getTabFragmentAt(String tag, int index, String chatId);

    void openUrl(Context context, String url);
}
