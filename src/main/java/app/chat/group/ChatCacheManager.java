/*
 * Caches the signed-in user's classes and courses for the chat screens and loads them lazily.
 * Lookups such as findClazzByChatId, findCourse and getAllClazzes start a load through loadClazzes
 * when the cache is empty and nothing is loading, and return null or an empty list at once.
 * ClassListFetchTask fills allClazzes, courses and courseClazzes later through the static setters
 * and helpers. The loading flag, retryCount and requestedChatIds gate the loads, and reset drops
 * everything and cancels the running task.
 */
package app.chat.group;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class ChatCacheManager extends ContextHolder {

    /**
     * Kept so that reset can cancel a load that is still running.
     */
    public AsyncTask<String, Boolean, List<Clazz>> loadTask;
    public List<Clazz> allClazzes;
    public List<Course> courses;
    public List<Clazz> courseClazzes;

    public Executor executor = ExecutorFactory.createDefaultExecutor();
    public boolean loading = false;
    /**
     * Chat ids that have already triggered a lookup; reset clears it.
     */
    public Set<String> requestedChatIds = new HashSet<>();
    /**
     * loadClazzes refuses to start once this exceeds 5; reset sets it back to 0.
     */
    public int retryCount = 0;
    public static ChatCacheManager instance;

    public ChatCacheManager(Context applicationContext) {
        super(applicationContext);

    }

    /**
     * Lazily created singleton that holds the application context, so an Activity context passed
     * in is not retained.
     */
    public static ChatCacheManager getInstance(Context appContext) {
        if (instance == null) {
            instance = new ChatCacheManager(appContext.getApplicationContext());
        }
        return instance;
    }

    public static void addClazzTo(ChatCacheManager manager, List list, Clazz clazz) {
        manager.addClazz(list, clazz);
    }

    public static void addCourseTo(ChatCacheManager manager, List list, Course course) {
        manager.addCourse(list, course);
    }

    public static List setAllClazzes(ChatCacheManager manager, List list) {
        manager.allClazzes = list;
        return list;
    }

    public static List setCourses(ChatCacheManager manager, List list) {
        manager.courses = list;
        return list;
    }

    public static List setCourseClazzes(ChatCacheManager manager, List list) {
        manager.courseClazzes = list;
        return list;
    }

    /**
     * Post-increment: returns the count before adding one, so a count of 2 returns 2 and leaves 3.
     */
    public static int incrementRetryCount(ChatCacheManager manager) {
        return manager.retryCount++;
    }

    public static boolean setLoading(ChatCacheManager manager, boolean loading) {
        manager.loading = loading;
        return loading;
    }

    public static Set getRequestedChatIds(ChatCacheManager manager) {
        return manager.requestedChatIds;
    }

    /**
     * Starts one ClassListFetchTask on the executor, but returns silently when offline, after more
     * than five retries, while another load runs, when logged out or when the puid is empty.
     * loading is set before execute, so a caller arriving in between is turned away. chatId goes
     * to the task and is null for a plain refresh.
     */
    private void loadClazzes(String chatId) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }
        if (retryCount > 5) {
            return;
        }
        if (loading) {
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        loading = true;
        String url = ApiUrls.buildPersonGasUrl(context, puid);
        loadTask = new ClassListFetchTask(this, chatId);
        loadTask.executeOnExecutor(executor, url);
    }

    public void refresh() {
        loadClazzes(null);
    }


    /**
     * Returns the course with this id, searching courses first and then the course of any matching
     * clazz in courseClazzes. While allClazzes is still null it only starts a refresh and returns
     * null, so callers must ask again later.
     */
    public Course findCourse(String courseId) {
        if (allClazzes == null) {
            if (!loading) {
                refresh();
            }
            return null;
        }
        Course course = null;
        if (courses != null) {
            for (Course fCourse : courses) {
                if (TextUtils.equals(fCourse.id, courseId)) {
                    return fCourse;
                }
            }
        }
        if (courseClazzes != null) {
            for (Clazz clazz : courseClazzes) {
                if (clazz.course != null && TextUtils.equals(courseId, clazz.course.id)) {
                    // The first match supplies the Course object. Later clazzes with the same
                    // course id are added to that object's clazzList when not already in it, even
                    // if their own clazz.course is a different object.
                    if (course == null) {
                        course = clazz.course;
                        // A course that already has a clazzList does not get this first clazz
                        // added here, though later matches not already in it are still appended.
                        if (course.clazzList == null) {
                            course.clazzList = new ArrayList<>();
                            course.clazzList.add(clazz);
                        }
                    } else if (!course.clazzList.contains(clazz)) {
                        course.clazzList.add(clazz);
                    }
                }
            }
        }
        return course;
    }

    public List<Clazz> getAllClazzes() {
        if (allClazzes == null) {
            if (!loading) {
                refresh();
            }
            // A new empty list, not cached, is returned while loading so callers get a list rather
            // than null.
            return new ArrayList<>();
        }
        return allClazzes;
    }

    /**
     * Appends the course unless one with the same id is already in the list; a null course is
     * ignored. Ids are compared with TextUtils.equals, so two null ids count as equal.
     */
    private void addCourse(List<Course> courses, Course course) {
        if (course == null) {
            return;
        }
        for (Course c : courses) {
            if (TextUtils.equals(course.id, c.id)) {
                return;
            }
        }

        courses.add(course);
    }

    /**
     * Clears the clazz's JSON data before the duplicate check, so even a duplicate that is not
     * added loses it. Ids are compared with String.equals on the listed clazz's id.
     */
    private void addClazz(List<Clazz> clazzes, Clazz clazz) {
        clazz.setJsonData(null);
        for (Clazz c : clazzes) {
            if (c.id.equals(clazz.id)) {
                return;
            }
        }
        clazzes.add(clazz);
    }

    /**
     * Files the clazz under the listed course with the same id, creating that course's clazzList
     * if needed and skipping a clazz id that is already there. If no course matches, the clazz's
     * own course gets a new one-element clazzList and is appended; for example, a clazz of course
     * 7 with no course 7 listed adds its course holding just that clazz.
     */
    private void addClazzToCourse(List<Course> courses, Clazz clazz) {
        if (clazz == null || clazz.course == null) {
            return;
        }

        for (Course course : courses) {
            if (TextUtils.equals(clazz.course.id, course.id)) {
                if (course.clazzList == null) {
                    course.clazzList = new ArrayList<>();
                }
                for (Clazz c : course.clazzList) {
                    if (TextUtils.equals(clazz.id, c.id)) {
                        return;
                    }
                }
                course.clazzList.add(clazz);
                return;
            }
        }
        clazz.course.clazzList = new ArrayList<>();
        clazz.course.clazzList.add(clazz);
        courses.add(clazz.course);
    }

    /**
     * Returns the cached clazz whose chatid matches, or null. A miss on a loaded cache records the
     * id and starts a reload carrying it, once per id; later misses for the same id return null
     * without loading until reset.
     */
    public Clazz findClazzByChatId(String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        if (allClazzes == null) {
            if (!loading) {
                refresh();
            }
            return null;
        } else {
            for (Clazz clazz : allClazzes) {
                if (chatId.equals(clazz.chatid)) {
                    return clazz;
                }
            }
        }
        if (requestedChatIds.contains(chatId)) {
            return null;
        }
        requestedChatIds.add(chatId);
        if (!loading) {
            loadClazzes(chatId);
        }
        return null;
    }

    public List<Course> getCourses() {
        // The copy keeps callers from changing which courses the cache lists, but the Course
        // objects themselves are shared.
        return courses == null ? null : new ArrayList<>(courses);
    }

    public List<Clazz> getCourseClazzes() {
        return courseClazzes == null ? null : new ArrayList<>(courseClazzes);
    }

    public Course getCourseById(String courseId) {
        if (courses == null) {
            return null;
        }
        for (Course course : courses) {
            if (TextUtils.equals(courseId, course.id)) {
                return course;
            }
        }
        return null;
    }

    /**
     * loading is cleared before the cancel, so a new load may start at once even if the old task
     * has not yet stopped.
     */
    public void reset() {
        allClazzes = null;
        courses = null;
        courseClazzes = null;
        loading = false;
        requestedChatIds.clear();
        retryCount = 0;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }
}
