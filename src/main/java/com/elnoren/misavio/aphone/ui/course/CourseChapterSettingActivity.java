/*
 * Shows one checkbox for whether a course's chapters show numbers. The choice is stored in private
 * shared preferences keyed by course id, and the activity result is kept in step with it. onCreate
 * loads the stored value and publishes it at once; the checkbox listener calls updateSwitchState,
 * which stores the new value and publishes it again.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import app.course.chapter.ChapterSettingCheckListener;
import app.course.chapter.ToolbarBackListener;

/**
 * The chapter settings of a course ("course" extra): whether chapters show their numbers. The
 * choice is kept per course and goes back to the chapter page under "show" (result code 0).
 */
public class CourseChapterSettingActivity extends FragmentActivity {

    /**
     * Name of the preferences file that holds one boolean per course.
     */
    public static final String PREFS = "course_chapter_setting";

    public CToolbar toolbar;
    public CheckBox numberSwitch;
    public Course course;
    /** The numbers are hidden (the switch off). */
    public boolean hidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_chapter_setting);
        course = getIntent().getParcelableExtra("course");
        toolbar = (CToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.course_chapter_setting);
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        numberSwitch = (CheckBox) findViewById(R.id.cb_chapter_number);
        // When nothing is stored the default is true, so numbers are shown by default.
        hidden = !prefs().getBoolean(key(), true);
        numberSwitch.setChecked(!hidden);
        numberSwitch.setOnCheckedChangeListener(new ChapterSettingCheckListener(this));
        // Published now, so leaving without touching the switch still returns the current setting.
        publishResult();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key() {
        // A null course or id falls back to one key that all such courses share.
        return course == null || course.id == null ? "" : course.id;
    }

    private void publishResult() {
        Intent data = new Intent();
        data.putExtra("show", !hidden);
        // Each call replaces the result, so the caller gets the last change made before leaving.
        setResult(0, data);
    }

    /** Stores the switch: hidden is the opposite of its checked state. */
    public static void updateSwitchState(CourseChapterSettingActivity activity, boolean hidden) {
        activity.hidden = hidden;
        // Stored as "shown", the inverse of hidden, and apply writes it asynchronously. Example:
        // unchecking sets hidden true, stores false and returns show false.
        activity.prefs().edit().putBoolean(activity.key(), !hidden).apply();
        activity.publishResult();
    }

    public static CToolbar getToolbar(CourseChapterSettingActivity activity) {
        return activity.toolbar;
    }
}
