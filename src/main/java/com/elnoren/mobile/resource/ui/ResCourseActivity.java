/*
 * Shows the user's courses under two tabs, a list and a search, that share one container. The tab
 * group's listener calls onTabChecked, which makes each tab's fragment on its first show, swaps it
 * in, and shows the right button only on the list tab. The back and right buttons share
 * BackButtonListener; onRightClick drops a two-item menu from the right button, and the menu's
 * callback leads to createCourse or sortResources. Checking the list tab at the end of onCreate
 * fires the first swap, so the tab listener must be set before that check.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.CourseListEditorActivity;

import java.util.ArrayList;
import java.util.List;

import app.resource.folder.BackButtonListener;
import app.resource.folder.CourseTabChangeListener;
import app.resource.ui.CourseMenuCallback;
import app.resource.ui.CourseSearchFragment;
import app.resource.ui.SearchFragment;
import app.widget.TextMenuPopup;

/**
 * The user's courses: a tab with the course list and a tab to search it. The right button opens
 * a menu to create a course or to sort the list.
 */
public class ResCourseActivity extends FragmentActivity {
    private RadioGroup tabGroup;
    private View rightButton;
    /**
     * Fragments are kept across tab switches, so returning to a tab reuses its existing instance
     * instead of making a new one.
     */
    private Fragment courseFragment;
    private Fragment searchFragment;
    private TextMenuPopup menuPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_course);
        BackButtonListener clickListener = new BackButtonListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        rightButton = findViewById(R.id.btnRight);
        rightButton.setOnClickListener(clickListener);
        tabGroup = (RadioGroup) findViewById(R.id.rg_course_tab);
        tabGroup.setOnCheckedChangeListener(new CourseTabChangeListener(this));
        menuPopup = new TextMenuPopup();
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.create_course));
        items.add(getString(R.string.sort_resource));
        menuPopup.setItems(this, items);
        menuPopup.itemSelectListener = new CourseMenuCallback(this, menuPopup);
        // This check fires the listener set above, which puts the list fragment in place. It runs
        // on every creation, including after a recreation.
        tabGroup.check(R.id.rb_course_list);
    }

    /** Shows the fragment of the checked tab, made on its first show. */
    public static void onTabChecked(ResCourseActivity activity, int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.rb_course_search) {
            if (activity.searchFragment == null) {
                activity.searchFragment = CourseSearchFragment.newInstance();
            }
            fragment = activity.searchFragment;
            // Hiding the right button on the search tab means the create and sort menu can only be
            // reached from the list tab.
            activity.rightButton.setVisibility(View.GONE);
        } else {
            if (activity.courseFragment == null) {
                activity.courseFragment = new SearchFragment();
            }
            fragment = activity.courseFragment;
            activity.rightButton.setVisibility(View.VISIBLE);
        }
        // replace removes whichever fragment was shown before. commitAllowingStateLoss lets the
        // swap go through even after state has been saved, at the cost of that swap not being
        // kept.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_course_container, fragment).commitAllowingStateLoss();
    }

    public static void onRightClick(ResCourseActivity activity) {
        activity.menuPopup.showAtAnchor(activity.rightButton, Gravity.RIGHT);
    }

    public static void createCourse(ResCourseActivity activity) {
        Intent intent = new Intent(activity, CreateCourseActivity.class);
        // The course editor is opened in course mode.
        intent.putExtra("mode", CreateCourseActivity.MODE_COURSE);
        activity.startActivity(intent);
    }

    public static void sortResources(ResCourseActivity activity) {
        Intent intent = new Intent(activity, CourseListEditorActivity.class);
        // The course list editor is opened in its edit operation.
        intent.putExtra("operation", CourseListEditorActivity.OPERATION_EDIT);
        activity.startActivity(intent);
    }
}
