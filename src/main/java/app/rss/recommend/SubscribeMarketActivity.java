/*
 * Abstract activity that pairs a view pager with a radio-group tab bar and a moving select-bar
 * indicator. onCreate sets the layout and then calls injectViews, which finds the views and asks
 * the subclass for the pager adapter through createPagerAdapter. Checking a tab moves the pager to
 * that tab's index. Selecting a page checks the matching tab, moves the indicator and records
 * currentPage, so the pager and tabs stay in step whichever one the user touches.
 */
package app.rss.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.cover.base.BaseActivity2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.widget.ForbidenScrollViewPager;
import com.elnoren.mobile.widget.GeneralSelectBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅市场界面
 */
@NBSInstrumented
public abstract class SubscribeMarketActivity extends BaseActivity2
        implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    
    public ForbidenScrollViewPager viewPager;
    public TextView titleView;
    public Button backButton;
    
    public TabPagerAdapter<?> pagerAdapter;
    /**
     * Updated in onPageSelected and starts at the first page.
     */
    public int currentPage = 0;
    
    public GeneralSelectBar selectBar;
    public RadioGroup tabGroup;
    
    public abstract TabPagerAdapter<?> createPagerAdapter(FragmentManager fragmentManager);
    
    /**
     * 选项卡内容适配器
     */
    public abstract class TabPagerAdapter<T> extends FragmentPagerAdapter {

        public List<T> items = new ArrayList<>();
        
        public boolean loaded = false;
        
        /**
         * Set in setPrimaryItem to the page fragment that the pager is showing now.
         */
        public Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            // A single page unless a subclass overrides this.
            return 1;
        }
        
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentFragment = (Fragment) object;
        }
        
        /**
         * Because super is not called, the pager's fragments stay attached when their pages leave
         * view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            
        }
    }
    
    public void updateSelectBar(int position, float offset) {
        // Example: onPageScrolled with position 0 and offset 0.5 puts the indicator halfway toward
        // the second tab, and onPageSelected passes offset 0 to settle it.
        selectBar.moveIndicator(position, offset, 0);
    }
    
    public void injectViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (Button) findViewById(R.id.btnBack);
        viewPager = (ForbidenScrollViewPager) findViewById(R.id.vpContainer);
        selectBar = (GeneralSelectBar) findViewById(R.id.selectBar);
        tabGroup = (RadioGroup) findViewById(R.id.rgContainer);
        // The layout's done button is hidden on this screen.
        findViewById(R.id.btnDone).setVisibility(View.GONE);
        
        // createPagerAdapter runs here once per onCreate, after the layout's views have been
        // found.
        pagerAdapter = createPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_market);
        injectViews();
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every child is cast to RadioButton, so the group must hold only radio buttons; a child's
        // index is also its page index.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getId() == checkedId) {
                rb.setChecked(true);
                rb.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(i);
            } else {
                rb.setChecked(false);
                rb.setTextColor(getResources().getColor(R.color.normal_blue));
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == backButton) {
            // Only the back button is handled; other clicks are ignored.
            super.onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        updateSelectBar(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        updateSelectBar(position, 0);
        selectTab(position);
        currentPage = position;
        NBSActionInstrumentation.onPageSelectedExit();
    }
    
    public void selectTab(int position) {
        // A position with no matching tab is ignored: with three tabs, position 3 checks nothing.
        if (tabGroup.getChildCount() > position) {
            View child = tabGroup.getChildAt(position);
            tabGroup.check(child.getId());
        }
    }
}
