/*
 * Implements CourseNavigator by building Intents for the course activities and the web viewer, and
 * by creating fragments by class name through reflection. One piece of state is shared: the id
 * that rememberCourse writes to the course_navigator preferences. getCurrentCourseId reads it back
 * for openHome, openPageWithTab, getCourseStatus and checkFeature. Most openers that know a course
 * id remember it before starting, so screens opened later resolve to that course. Calls that may
 * get a non-activity Context go through start.
 */
package app.study.mobile.bridge.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import app.course.chapter.OptionSelectListener;
import app.course.data.CourseNavigator;
import app.course.list.MyFragment;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.aphone.ui.webapp.StatisticsWebAppActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.flower.ViewMoocPetal;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's course screens behind CourseNavigatorProxy: the course tab, the student and teacher
 * course screens, class lists, knowledge pages and course pages on the web. The last course
 * opened is remembered as the current one.
 */
public class CourseNavigatorImpl implements CourseNavigator {

    /**
     * The preferences file and key that hold the current course id. KEY_CURRENT_COURSE is the only
     * key written here.
     */
    public static final String PREF_NAME = "course_navigator";
    public static final String KEY_CURRENT_COURSE = "currentCourseId";
    public static final String COURSE_WEB_URL = "https://apps.learning.example/mycourse/";

    /**
     * The only role value with a meaning here. Any other value, including the 0 that most callers
     * pass, opens the student screen.
     */
    public static final int ROLE_TEACHER = 1;

    public static SharedPreferences getPreferences(Context context) {
        // The application context is used so the same preferences are reached from any activity or
        // service.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void rememberCourse(Context context, String courseId) {
        // A null id never overwrites the stored one; for example, openCourseById passes null and
        // keeps the previous course current. apply writes to disk in the background, but the new
        // value is readable at once in this process.
        if (courseId != null) {
            getPreferences(context).edit().putString(KEY_CURRENT_COURSE, courseId).apply();
        }
    }

    public static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The student course screen of a course, by ids; role ROLE_TEACHER opens the teacher screen.
     */
    public static Intent courseIntent(Context context, String courseId, String clazzId, int role) {
        // For example, role 1 picks TeacherCourseActivity, while role 0 or 2 picks
        // StudentCourseActivity. The role itself is passed as an extra either way.
        Intent intent = new Intent(context, role == ROLE_TEACHER ? TeacherCourseActivity.class : StudentCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("clazzId", clazzId);
        intent.putExtra("role", role);
        return intent;
    }

    public static Fragment newFragment(String className) {
        try {
            // Needs a public no-argument constructor. A missing class, a class that is not a
            // Fragment or a failing constructor all end in null, so callers must check the result.
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Fragment getFragment() {
        return MyFragment.newInstance();
    }

    @Override
    public void openCourseByUrl(Activity activity, String url) {
        openUrl(activity, url);
    }

    @Override
    public Fragment getFragmentForTag(String fullClassName) {
        return newFragment(fullClassName);
    }

    /**
     * Opens the class's course after delay milliseconds.
     */
    @Override
    public void openCourseTimed(final Context context, final String chatId, final String classId, long delay) {
        // Runs on the main thread after delay milliseconds even when called from another thread,
        // and the context is held until then. chatId goes in as the course id.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                openCourseWithIds(context, chatId, classId, null);
            }
        }, delay);
    }

    /**
     * 1 when the course of the chat is the current course, else 0.
     */
    @Override
    public int getCourseStatus(Context context, String chatId) {
        // For example, with 42 stored, chatId 42 gives 1 and chatId 7 gives 0. A null chatId, or
        // nothing stored, gives 0.
        return chatId != null && chatId.equals(getCurrentCourseId(context)) ? 1 : 0;
    }

    @Override
    public void openCourseWithTabAndIndex(Activity activity, String courseId, int role, String url, int tabIndex) {
        Intent intent = courseIntent(activity, courseId, null, role);
        intent.putExtra("url", url);
        intent.putExtra("tabIndex", tabIndex);
        // Remembered before starting, like the other openers that take a course id.
        rememberCourse(activity, courseId);
        activity.startActivity(intent);
    }

    @Override
    public void openCourseDetail(Activity activity, String url, String title, int requestCode, String paramsJson, String conf) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(title);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", (Parcelable) params);
        // Started for a result, so the web viewer's answer reaches the activity's onActivityResult
        // with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openHome(Activity activity) {
        String courseId = getCurrentCourseId(activity);
        // If nothing is remembered yet, this falls back to the web course list. Otherwise the
        // student screen of the remembered course opens, with nothing newly remembered.
        if (courseId == null) {
            openCourseList(activity);
        } else {
            activity.startActivity(courseIntent(activity, courseId, null, 0));
        }
    }

    @Override
    public void openKnowledge(Context context, Course course, Knowledge knowledge) {
        // Both course and knowledge are dereferenced (course.id and knowledge.id), so neither may
        // be null.
        Intent intent = new Intent(context, CourseKnowledgeActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("knowledge", knowledge);
        intent.putExtra("knowledgeId", knowledge.id);
        rememberCourse(context, course.id);
        start(context, intent);
    }

    @Override
    public void openCourse(Activity activity, String chatId) {
        openCourseWithIds(activity, chatId, null, null);
    }

    @Override
    public void openClazzList(Context context, ArrayList<Clazz> clazzList, String courseId, String bulletFormat, int clazzListType) {
        Intent intent = new Intent(context, CourseClazzListActivity.class);
        intent.putExtra("clazzList", (Serializable) clazzList);
        intent.putExtra("courseId", courseId);
        intent.putExtra("bulletFormat", bulletFormat);
        intent.putExtra("clazzListType", clazzListType);
        start(context, intent);
    }

    @Override
    public void openClazz(Context context, Clazz clazz, boolean isUpdate) {
        // Always the student screen. The course is remembered only when the class carries one;
        // clazz itself must not be null.
        Intent intent = new Intent(context, StudentCourseActivity.class);
        intent.putExtra("clazz", (Parcelable) clazz);
        intent.putExtra("isUpdate", isUpdate);
        if (clazz.course != null) {
            rememberCourse(context, clazz.course.id);
        }
        start(context, intent);
    }

    @Override
    public void openCourseWithTab(Activity activity, String courseId, int tabIndex, String tabName) {
        Intent intent = courseIntent(activity, courseId, null, 0);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("tabName", tabName);
        rememberCourse(activity, courseId);
        activity.startActivity(intent);
    }

    @Override
    public void openCourseActivity(Context context, Course course, int position, String fragmentTag, String args) {
        // Always the teacher screen, with no role extra, unlike the screens built through
        // courseIntent.
        Intent intent = new Intent(context, TeacherCourseActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("tabIndex", position);
        intent.putExtra("fragmentTag", fragmentTag);
        intent.putExtra("args", args);
        rememberCourse(context, course.id);
        start(context, intent);
    }

    /**
     * Asks for a course module by name; the picked name goes to the listener.
     */
    @Override
    public void openModule(Context context, final OptionSelectListener listener) {
        // The picked index maps back into this array, so tapping the second item sends discuss to
        // the listener. Showing the dialog needs a context with a window, such as an activity.
        final String[] modules = {"chapter", "discuss", "mission", "resource"};
        new android.app.AlertDialog.Builder(context)
                .setItems(modules, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        listener.onOptionSelected(modules[which]);
                    }
                })
                .show();
    }

    @Override
    public void openCourseWithIds(Context context, String chatId, String classId, String chapterId) {
        // chatId fills the courseId extra and is also the id remembered. chapterId may be null.
        Intent intent = courseIntent(context, chatId, classId, 0);
        intent.putExtra("chapterId", chapterId);
        rememberCourse(context, chatId);
        start(context, intent);
    }

    @Override
    public void openPageAt(Activity activity, int pageIndex) {
        // Same as openPageWithTab with tab 0.
        openPageWithTab(activity, 0, pageIndex);
    }

    @Override
    public void openPageWithTab(Activity activity, int tabIndex, int pageIndex) {
        String courseId = getCurrentCourseId(activity);
        // Same fallback as openHome when no course is remembered. Otherwise the remembered course
        // stays current.
        if (courseId == null) {
            openCourseList(activity);
            return;
        }
        Intent intent = courseIntent(activity, courseId, null, 0);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("pageIndex", pageIndex);
        activity.startActivity(intent);
    }

    @Override
    public void openPetal(ViewMoocPetal petal, String fromCourseId, String fromClassId, Activity activity) {
        // fromCourseId is both the course opened and the one remembered.
        openCourseWithIds(activity, fromCourseId, fromClassId, null);
    }

    @Override
    public void openCourseWithFlag(Activity activity, String courseId, String courseName, boolean isSelected) {
        Intent intent = courseIntent(activity, courseId, null, 0);
        intent.putExtra("courseName", courseName);
        intent.putExtra("isSelected", isSelected);
        rememberCourse(activity, courseId);
        activity.startActivity(intent);
    }

    @Override
    public void openCoursePage(Context context, String courseId, int chatId) {
        // The int chatId becomes the class id string; for example, 7 gives clazzId 7. courseId is
        // used as the course id.
        openCourseWithIds(context, courseId, String.valueOf(chatId), null);
    }

    @Override
    public void openCourseSettings(Context context, String courseId) {
        // No course is remembered for the settings screen.
        Intent intent = new Intent(context, CourseAuthoritySettingActivity.class);
        intent.putExtra("courseId", courseId);
        start(context, intent);
    }

    /**
     * The course opened last, or null when none was.
     */
    @Override
    public String getCurrentCourseId(Context context) {
        return getPreferences(context).getString(KEY_CURRENT_COURSE, null);
    }

    @Override
    public void openCourseList(Context context) {
        // The list page of the course web site, opened in the web viewer.
        openUrl(context, COURSE_WEB_URL + "list");
    }

    @Override
    public void openCourseModule(Context context, OptionSelectListener listener) {
        openModule(context, listener);
    }

    /**
     * Shows the image at index of the list in the web viewer.
     */
    @Override
    public void openImageList(Context context, List<String> imageUrls, int index) {
        // A null list or an out-of-range index does nothing. For example, with three urls, index 3
        // is ignored and index 1 opens the second.
        if (imageUrls == null || index < 0 || index >= imageUrls.size()) {
            return;
        }
        openUrl(context, imageUrls.get(index));
    }

    @Override
    public void openCourseById(Context context, String classId) {
        // With a null course id, rememberCourse stores nothing and the current course stays as it
        // was.
        openCourseWithIds(context, null, classId, null);
    }

    @Override
    public void openCourseSection(Context context, String courseId, int role, String courseName) {
        Intent intent = courseIntent(context, courseId, null, role);
        intent.putExtra("courseName", courseName);
        rememberCourse(context, courseId);
        start(context, intent);
    }

    @Override
    public void openSubject(Activity activity, String chatId) {
        // chatId is encoded so characters such as & cannot break the query.
        openUrl(activity, COURSE_WEB_URL + "subject?chatId=" + android.net.Uri.encode(chatId));
    }

    @Override
    public void openCourseSectionAt(Context context, String courseId, int role, String courseName, int classId) {
        // classId is sent as a string; for example, 12 gives clazzId 12.
        Intent intent = courseIntent(context, courseId, String.valueOf(classId), role);
        intent.putExtra("courseName", courseName);
        rememberCourse(context, courseId);
        start(context, intent);
    }

    /**
     * Every caller opens a statistics page: its title, the page's url, and the course whose
     * classes the page's menu lists.
     */
    @Override
    public void openCourseWithData(Context context, String title, int index, String url, Course course) {
        Intent intent = new Intent(context, StatisticsWebAppActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The class list is added only when both the course and its list exist. Otherwise the page
        // opens without it.
        if (course != null && course.clazzList != null) {
            intent.putParcelableArrayListExtra("clazzList", course.clazzList);
        }
        start(context, intent);
    }

    @Override
    public Fragment getTabFragment(String tag) {
        return newFragment(tag);
    }

    /**
     * True when a course was opened before, so course features have a course to work on.
     */
    @Override
    public boolean checkFeature(Context context) {
        return getCurrentCourseId(context) != null;
    }

    @Override
    public Fragment getTabFragmentAt(String tag, int index, String chatId) {
        Fragment fragment = newFragment(tag);
        // Arguments are set only on a fragment that was actually created. A null result passes
        // straight through to the caller.
        if (fragment != null) {
            android.os.Bundle args = new android.os.Bundle();
            args.putInt("index", index);
            args.putString("chatId", chatId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void openUrl(Context context, String url) {
        // The web-viewer opener shared by openCourseByUrl, openCourseList, openImageList and
        // openSubject. openCourseDetail builds its own intent to add a title and ask for a result.
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", (Parcelable) params);
        start(context, intent);
    }
}
