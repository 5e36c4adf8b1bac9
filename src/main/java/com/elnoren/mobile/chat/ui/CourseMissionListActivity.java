/*
 * Shows two pages of course missions in a ViewPager, with two radio tabs that follow it: turning a
 * page checks the matching tab, and tab changes go to CourseMissionTabChangeListener. Each page
 * reports its mission status through a callback, and the tab's title then gains the count of items
 * not yet looked at. Pages are added in order 0 then 1, so a page's list index equals its pager
 * position and its type. The static accessors hand out the pager and the page list.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.MissionStatusBean;

import java.util.ArrayList;
import java.util.List;

import app.chat.group2.CourseMissionTabChangeListener;
import app.chat.group2.MemberActionDialog;

/**
 * 课程任务：两页（我学的课、我教的课）的任务列表，由顶部的两个选项切换；
 * 每个选项上显示该页未查看的任务数。
 */
public class CourseMissionListActivity extends FragmentActivity {

    private ViewPager missionPager;
    private final List<Fragment> missionFragments = new ArrayList<>();
    private RadioGroup tabGroup;

    public static ViewPager missionPagerOf(CourseMissionListActivity activity) {
        return activity.missionPager;
    }

    public static List<Fragment> missionFragmentsOf(CourseMissionListActivity activity) {
        return activity.missionFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_mission_list);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both pages are added before the adapter is set, so getCount already sees two pages when
        // the pager first asks.
        addPage(0, (RadioButton) findViewById(R.id.rbtnLeft), R.string.course_mission_tab_study);
        addPage(1, (RadioButton) findViewById(R.id.rbtnRight), R.string.course_mission_tab_teach);
        missionPager = (ViewPager) findViewById(R.id.viewPager);
        missionPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return missionFragments.get(position);
            }

            @Override
            public int getCount() {
                return missionFragments.size();
            }
        });
        missionPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is the left (study) tab and any other position is the right one.
                // Checking a tab also fires the group's checked-change listener.
                tabGroup.check(position == 0 ? R.id.rbtnLeft : R.id.rbtnRight);
            }
        });
        tabGroup = (RadioGroup) findViewById(R.id.rgTabs);
        tabGroup.setOnCheckedChangeListener(new CourseMissionTabChangeListener(this));
    }

    /**
     * The tab and title are final so the callback can relabel this page's own tab each time its
     * status changes.
     */
    private void addPage(int type, final RadioButton tab, final int titleRes) {
        MemberActionDialog page = MemberActionDialog.newInstance(type);
        page.setCallback(new MemberActionDialog.StatusCallback() {
            @Override
            public void onStatusChanged(MissionStatusBean status) {
                // Only items whose isLook is 0 count as not looked. A null data list counts as
                // zero.
                int notLooked = 0;
                if (status.getData() != null) {
                    for (MissionStatusBean.MissionItem item : status.getData()) {
                        if (item.getIsLook() == 0) {
                            notLooked++;
                        }
                    }
                }
                // Example: three unlooked items turn the study tab into its title followed by
                // "(3)", and zero gives back the plain title.
                tab.setText(notLooked > 0 ? getString(titleRes) + "(" + notLooked + ")" : getString(titleRes));
            }
        });
        missionFragments.add(page);
    }
}
