/*
 * Pairs a two-page ViewPager with two radio tabs. Each page is a StudentSelectFragment built from
 * a copy of all the intent's extras plus "finished" (true only for page 0) and "choiceMode" set to
 * false. Tab clicks and page changes go to separate listener objects, and the static getters
 * expose the tab group, the tabs and the pager to such objects. setFinishedCount and
 * setUnfinishedCount write counts into the tab labels.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.misavio.listener.FinishClickListener;
import app.misavio.listener.HomeworkStudentsFirstTabListener;
import app.misavio.listener.HomeworkStudentsPageListener;
import app.misavio.listener.HomeworkStudentsSecondTabListener;
import app.misavio.listener.StudentSelectFragment;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;

/**
 * The students of a homework job in two tabs: those who finished it and those who did not
 * ("courseid", "clazzid", "knowledgeid", "jobid", and the class size as "students").
 */
public class HomeworkStudentsActivity extends BaseActivity {

    public RadioGroup tabGroup;
    public RadioButton firstTab;
    public RadioButton secondTab;
    public ViewPager viewPager;

    public static RadioGroup getTabGroup(HomeworkStudentsActivity activity) {
        return activity.tabGroup;
    }

    public static RadioButton getFirstTab(HomeworkStudentsActivity activity) {
        return activity.firstTab;
    }

    public static RadioButton getSecondTab(HomeworkStudentsActivity activity) {
        return activity.secondTab;
    }

    public static ViewPager getViewPager(HomeworkStudentsActivity activity) {
        return activity.viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_students);
        // The back button only finishes the screen, through a listener object.
        findViewById(R.id.btn_homework_students_back).setOnClickListener(new FinishClickListener(this));
        tabGroup = (RadioGroup) findViewById(R.id.rg_homework_students);
        firstTab = (RadioButton) findViewById(R.id.rb_homework_finished);
        secondTab = (RadioButton) findViewById(R.id.rb_homework_unfinished);
        viewPager = (ViewPager) findViewById(R.id.vp_homework_students);
        firstTab.setOnClickListener(new HomeworkStudentsFirstTabListener(this));
        secondTab.setOnClickListener(new HomeworkStudentsSecondTabListener(this));
        viewPager.setAdapter(new StudentsPagerAdapter());
        viewPager.addOnPageChangeListener(new HomeworkStudentsPageListener(this));
        // Starts on the first tab, matching the pager's initial page 0.
        tabGroup.check(firstTab.getId());
    }

    public void setFinishedCount(int count) {
        // The count is passed as a format argument to the tab's string resource.
        firstTab.setText(getString(R.string.homework_students_finished, count));
    }

    public void setUnfinishedCount(int count) {
        secondTab.setText(getString(R.string.homework_students_unfinished, count));
    }

    private Fragment createStudentFragment(boolean finished) {
        // Each page gets its own copy, so adding "finished" never touches the intent or the other
        // page's bundle.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putBoolean("finished", finished);
        // Both pages are always built with choiceMode turned off.
        args.putBoolean("choiceMode", false);
        StudentSelectFragment fragment = new StudentSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private class StudentsPagerAdapter extends FragmentPagerAdapter {

        StudentsPagerAdapter() {
            // FragmentPagerAdapter keeps the pages it has created in this manager, so getItem runs
            // only when a page is first needed.
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the finished list and position 1 the unfinished one, matching the
            // order of the tabs.
            return createStudentFragment(position == 0);
        }

        @Override
        public int getCount() {
            // Always exactly two pages, one per tab.
            return 2;
        }
    }
}
