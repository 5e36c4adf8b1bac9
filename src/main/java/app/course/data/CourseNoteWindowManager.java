/*
 * Keeps one floating write-note window per process and opens the note editor for a course and
 * class when it is tapped. showNoteWindow records the activity and ids, creates the window on
 * first use and attaches a NoteWindowClickListener whose click reaches launchNoteEditor.
 * releaseNoteWindow tears the window down and drops the singleton.
 */
package app.course.data;

import android.app.Activity;

import app.activity.ActivityListener;
import app.activity.ActivityTracker;
import app.datalist.IntentExtras;
import app.note.editor.NoteLauncher;

import com.elnoren.misavio.aphone.view.CourseWriteNoteFloatWindow;

public class CourseNoteWindowManager {

    // 写笔记悬浮窗
    public CourseWriteNoteFloatWindow floatWindow;

    /**
     * Shows the window on activity resume and hides it on pause; releaseNoteWindow unregisters it
     * from ActivityTracker.
     */
    public ActivityListener lifecycleCallback = new NoteLifecycleCallbacks(this);

    public String courseId;
    public String clazzId;
    public Activity activity;

    public CourseNoteWindowManager() {
    }

    public static CourseNoteWindowManager instance = null;

    public static CourseNoteWindowManager getInstance() {
        if (instance == null) {
            synchronized (CourseNoteWindowManager.class) {
                if (instance == null) {
                    instance = new CourseNoteWindowManager();
                }
            }
        }
        return instance;
    }

    public void showNoteWindow(Activity activity, String courseId, String classId) {
        this.courseId = courseId;
        this.clazzId = classId;
        this.activity = activity;
        if (floatWindow == null) {
            floatWindow = new CourseWriteNoteFloatWindow(activity);
            floatWindow.setup(true);
        } else {
            // An existing window is hidden instead of recreated, and the click listener below is
            // reattached with the new ids either way.
            collapseFloatWindow();
        }
        floatWindow.setOnClickListener(new NoteWindowClickListener(this));
    }

    public void releaseNoteWindow() {
        if (floatWindow != null) {
            floatWindow.release();
            floatWindow = null;
            ActivityTracker.getInstance().removeListener(lifecycleCallback);
        }
        // Clearing the singleton makes the next getInstance build a fresh manager, even when no
        // window existed.
        instance = null;
    }

    public static void openNoteEditor(CourseNoteWindowManager manager) {
        manager.launchNoteEditor();
    }

    public static CourseWriteNoteFloatWindow getFloatWindow(CourseNoteWindowManager manager) {
        return manager.floatWindow;
    }

    /**
     * Reads the activity and ids stored by the last showNoteWindow call; before that call they are
     * null.
     */
    private void launchNoteEditor() {
        NoteLauncher.openNoteById(this.activity, null, 6, "", null, false,
                false, true, true, true,
                null, false, -1, "",
                null, null, "",
                this.courseId, this.clazzId, IntentExtras.code54);
    }

    /**
     * 隐藏悬浮
     */
    public void hideFloatWindow() {
        if (null != floatWindow) {
            floatWindow.hide();
        }
    }

    /**
     * 收起悬浮
     */
    public void collapseFloatWindow() {
        // Calls the same hide as hideFloatWindow, so the two have the same effect.
        if (null != floatWindow) {
            floatWindow.hide();
        }
    }

}
