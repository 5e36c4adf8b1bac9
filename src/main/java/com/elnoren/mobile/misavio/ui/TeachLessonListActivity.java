/*
 * Builds two pages, a LessonListFragment and a TeachClassListFragment, from the course in the
 * "args" bundle, and shows them in a ViewPager. The pager and a two-button RadioGroup are kept in
 * step in both directions: swiping checks the matching tab here, and checking a tab is handled by
 * LessonTabCheckListener, which is given this activity. The left button simply finishes.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.misavio.listener.LessonListFragment;
import app.misavio.listener.LessonTabCheckListener;
import app.misavio.listener.TeachClassListFragment;

/**
 * 课程教案: two pages for the course in the "args" bundle ("course"), the course's teaching plans
 * and its class plans, switched by the two tabs on top; the pages hide their own title bars.
 */
public class TeachLessonListActivity extends FragmentActivity {

    public ViewPager viewPager;
    public RadioGroup tabGroup;
    /**
     * Position 0 is the lesson list and position 1 is the class list; the tabs follow the same
     * order.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public static ViewPager getViewPager(TeachLessonListActivity activity) {
        return activity.viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_lesson_list);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle args = getIntent().getBundleExtra("args");
        Bundle pageArgs = new Bundle();
        // Without an "args" bundle the pages get no course.
        if (args != null) {
            pageArgs.putParcelable("course", args.getParcelable("course"));
        }
        pageArgs.putInt("toolBar", 2);
        // Each page gets its own copy of the arguments, so the two never share one bundle.
        fragments.add(LessonListFragment.newInstance(new Bundle(pageArgs)));
        fragments.add(TeachClassListFragment.newInstance(new Bundle(pageArgs)));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter hands out the pages built above instead of creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabGroup = (RadioGroup) findViewById(R.id.rgTabs);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step with swipes: page 0 checks the left tab, and any other
                // page checks the right one.
                tabGroup.check(position == 0 ? R.id.rbtnLeft : R.id.rbtnRight);
            }
        });
        tabGroup.setOnCheckedChangeListener(new LessonTabCheckListener(this));
    }
}
