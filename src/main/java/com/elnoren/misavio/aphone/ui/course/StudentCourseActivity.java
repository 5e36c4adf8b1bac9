/*
 * Hosts a student's view of one course. onCreate reads the extras into a class and course, fills
 * the header, and builds the three-page pager with its tab strip. It then loads fresh class data
 * on a worker thread, and the result is posted back through mainHandler. The class and course are
 * also published to CourseSelection, so every successful reload and every search launch publishes
 * them again. Listeners from the chapter package drive the rest through the static accessors,
 * which read and write appBarState, currentPage, missionCount and the views. initViews must run
 * before showHeader and initPages, because both use the views it looks up.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.study.account.AccountManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.util.ImageLoader;
import app.course.chapter.CourseActivityClickListener;
import app.course.chapter.CourseAppBarOffsetListener;
import app.course.chapter.CoursePageChangeListener;
import app.course.chapter.CourseRefreshListener;
import app.course.chapter.CourseResourceFragment2;
import app.course.chapter.CourseTabNavigatorAdapter;
import app.course.chapter.CurrentPageTrackTask;
import app.course.chapter.KnowledgeListFragment;
import app.course.chapter.MissionFragment;
import app.course.chapter.StudentCourseDataListener;
import app.model.parcel.CourseSelection;
import core.util.TaskRunner;

/**
 * A student's course: a header with the cover and the teacher, a search bar for the chapters, and
 * three pages under tabs (chapters, tasks, materials). The class comes in "clazz" (its course
 * nested), or the ids come in "courseId"/"clazzId"; "knowledgeId" names a chapter to open and
 * "from" where the screen was opened from. The header collapses as the pages scroll; pull to
 * refresh reloads the task and material pages while the header is fully open.
 */
public class StudentCourseActivity extends FragmentActivity {

    /** App bar states: fully open, fully collapsed, in between. */
    public static final int APP_BAR_EXPANDED = 0;
    public static final int APP_BAR_COLLAPSED = 1;
    public static final int APP_BAR_MIDDLE = 2;
    /**
     * Request code of the knowledge search, matched in onActivityResult.
     */
    public static final int REQUEST_SEARCH_KNOWLEDGE = 0x3A01;

    public Clazz clazz;
    public Course course;
    public String courseId;
    public String knowledgeId;
    public int from;

    public AppBarLayout appBarLayout;
    public SmartRefreshLayout refreshLayout;
    public ViewPager viewPager;
    public CoursePagerAdapter pagerAdapter;
    public LinearLayout tabStrip;
    public CourseTabNavigatorAdapter navigatorAdapter;
    public View floatingView;
    public View reloadView;
    public View loadingView;
    public ImageView coverView;
    public ImageView videoPlayView;
    public TextView titleView;
    public TextView teacherView;

    /**
     * Written only through setAppBarState. onListScrolledToTop reads it to avoid expanding a
     * header that is already open.
     */
    public int appBarState = APP_BAR_EXPANDED;
    /**
     * Stays -1 until initPages sets it from the pager's current item.
     */
    public int currentPage = -1;
    /**
     * Seeded from course.unfinishedJobcount in showHeader and capped by updateMissionCount. Each
     * showHeader call resets it.
     */
    public int missionCount;
    /**
     * Worker results are posted here, so views are only changed on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public StudentCourseDataListener dataListener = new StudentCourseDataListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come first because showHeader and initPages read course, clazz, from and
        // knowledgeId.
        readExtras(getIntent());
        setContentView(R.layout.activity_student_course);
        initViews();
        showHeader();
        initPages();
        // true shows the progress view and lets a failed first load offer the reload button.
        loadData(true);
    }

    private void readExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing extras bundle, or a "clazz" value of another type, falls back to a new class
        // built from the "clazzId" extra.
        Object clazzExtra = extras == null ? null : extras.get("clazz");
        if (clazzExtra instanceof Clazz) {
            clazz = (Clazz) clazzExtra;
        } else {
            clazz = new Clazz();
            clazz.id = intent.getStringExtra("clazzId");
        }
        Object courseExtra = extras == null ? null : extras.get("course");
        // A "course" extra is used only when the class carries no course of its own.
        if (clazz.course == null && courseExtra instanceof Course) {
            clazz.course = (Course) courseExtra;
        }
        // Last fallback is a bare course holding only the "courseId" extra, which may be null.
        if (clazz.course == null) {
            clazz.course = new Course();
            clazz.course.id = intent.getStringExtra("courseId");
        }
        course = clazz.course;
        // A class opened from a link (CourseLauncher) carries no chapters yet; the chapter page lists them.
        if (course.chapterList == null) {
            // Guarantees chapterList is never null once readExtras returns.
            course.chapterList = new ArrayList<>();
        }
        courseId = course.id;
        knowledgeId = intent.getStringExtra("knowledgeId");
        // The "knowledgeId" extra takes precedence over the class's own knowledgeId.
        if (knowledgeId == null) {
            knowledgeId = clazz.knowledgeId;
        }
        // The class's comeFrom is the default when no "from" extra is given.
        from = intent.getIntExtra("from", clazz.comeFrom);
        // The chapter page reads the class and course from here.
        CourseSelection.clazz = clazz;
        CourseSelection.course = course;
    }

    private void initViews() {
        // One listener instance is shared by the back, right, play, search bar, floating and
        // reload views.
        CourseActivityClickListener clickListener = new CourseActivityClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        findViewById(R.id.btnRight).setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.tvTitle);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        teacherView = (TextView) findViewById(R.id.tv_teacher);
        videoPlayView = (ImageView) findViewById(R.id.iv_video_play);
        videoPlayView.setOnClickListener(clickListener);
        findViewById(com.baidu.ocr.ui.R.id.search_bar).setOnClickListener(clickListener);
        floatingView = findViewById(R.id.iv_qa);
        floatingView.setOnClickListener(clickListener);
        reloadView = findViewById(com.fanzhou.R.id.reload);
        reloadView.setOnClickListener(clickListener);
        loadingView = findViewById(R.id.pbWait);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new CourseAppBarOffsetListener(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used on this layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new CourseRefreshListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new CoursePageChangeListener(this));
        tabStrip = (LinearLayout) findViewById(R.id.indicator);
    }

    private void initPages() {
        // Page order here fixes the tab positions: 0 chapters, 1 tasks, 2 materials. Lookups
        // elsewhere go by title through PageIndexer.
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager());
        Bundle knowledgeArgs = new Bundle();
        knowledgeArgs.putInt("from", from);
        knowledgeArgs.putString("knowledgeId", knowledgeId);
        pagerAdapter.addPage(KnowledgeListFragment.newInstance(knowledgeArgs), getString(R.string.student_course_knowledge));
        pagerAdapter.addPage(MissionFragment.newInstance(courseId, clazz.id), getString(R.string.student_course_mission));
        // Built with folder "0", no keyword and page 1, unlike the search screen, which passes a
        // keyword.
        pagerAdapter.addPage(CourseResourceFragment2.newInstance(courseId, "0", null, 1), getString(R.string.student_course_resource));
        // A limit equal to the page count keeps all three pages alive, so switching tabs never
        // destroys a page's view.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);

        navigatorAdapter = new CourseTabNavigatorAdapter(this);
        // Any change in the navigator's data, as after onDataLoaded, rebuilds the tab strip.
        navigatorAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildTabs();
            }
        });
        buildTabs();
        // Sets currentPage and the tab highlight before the first layout.
        setCurrentPage(this, viewPager.getCurrentItem());
        // The first page gets the same handling as a page the user selects.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The post runs after onCreate has returned. The check skips it if the activity
                // was finished in the meantime.
                if (!isFinishing()) {
                    viewPager.setCurrentItem(0);
                    // setCurrentItem(0) on a pager already at page 0 reports no selection, which
                    // is why onPageSelected is called directly.
                    new CoursePageChangeListener(StudentCourseActivity.this).onPageSelected(viewPager.getCurrentItem());
                }
            }
        });
    }

    /** One title view per page, each taking an equal share of the strip. */
    private void buildTabs() {
        // Removing the old views first means a rebuild never duplicates tabs.
        tabStrip.removeAllViews();
        for (int i = 0; i < navigatorAdapter.getCount(); i++) {
            IPagerTitleView titleView = navigatorAdapter.getTitleView(this, i);
            // Zero width with weight 1 splits the strip equally, so three tabs get a third each.
            tabStrip.addView((View) titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // New title views carry no selection state, so it is applied again.
        updateTabStates();
    }

    private void updateTabStates() {
        // Walks the views actually in the strip, and highlights the one at the pager's current
        // item rather than at currentPage.
        int count = tabStrip.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) tabStrip.getChildAt(i);
            if (i == viewPager.getCurrentItem()) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
    }

    private void showHeader() {
        titleView.setText(course.name);
        teacherView.setText(course.teacherfactor);
        // Without an image URL the cover is left unchanged.
        if (!TextUtils.isEmpty(course.imageurl)) {
            ImageLoader.loadImage(this, course.imageurl, coverView, 0);
        }
        // The play mark shows when the course carries an introduction to play.
        videoPlayView.setVisibility(TextUtils.isEmpty(course.infocontent) ? View.GONE : View.VISIBLE);
        // Resets the badge count to the course's value, which drops any earlier cap from
        // updateMissionCount.
        missionCount = course.unfinishedJobcount;
    }

    /**
     * Loads the class (or, without a class id, the course) afresh in the background and shows it;
     * a failed first load offers a reload.
     */
    public void loadData(final boolean showLoading) {
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The reload button hides at the start of every load and shows again only if a first load
        // fails.
        reloadView.setVisibility(View.GONE);
        final Context appContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Clazz loadedClazz = null;
                Course loadedCourse = null;
                // A class id takes precedence, and the course alone is fetched only when there is
                // no class id. With neither id, both results stay null and onDataLoaded treats the
                // load as failed.
                if (!TextUtils.isEmpty(clazz.id)) {
                    loadedClazz = ApiCallbackHost.loadClazzDetail(appContext, clazz.id, dataListener, course);
                } else if (!TextUtils.isEmpty(courseId)) {
                    loadedCourse = ApiCallbackHost.loadCourse(appContext, courseId, dataListener);
                }
                final Clazz resultClazz = loadedClazz;
                // When a class loads, its nested course is used, so the course is replaced
                // together with the class.
                final Course resultCourse = loadedClazz != null ? loadedClazz.course : loadedCourse;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDataLoaded(resultClazz, resultCourse, showLoading);
                    }
                });
            }
        }).start();
    }

    private void onDataLoaded(Clazz loadedClazz, Course loadedCourse, boolean firstLoad) {
        // Results that arrive after the screen started closing are dropped.
        if (isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (loadedClazz != null) {
            clazz = loadedClazz;
        }
        if (loadedCourse != null) {
            course = loadedCourse;
            // Keeps clazz.course and course the same object, as readExtras left them.
            clazz.course = loadedCourse;
            courseId = loadedCourse.id;
        }
        if (loadedClazz == null && loadedCourse == null) {
            // The reload button appears only when the first load fails and no course name is shown
            // yet. A failed refresh keeps the old content.
            if (firstLoad && TextUtils.isEmpty(course.name)) {
                reloadView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Published again so that other readers of CourseSelection see the freshly loaded objects.
        CourseSelection.clazz = clazz;
        CourseSelection.course = course;
        showHeader();
        // Fires the observer registered in initPages, which rebuilds the tabs from the new data.
        navigatorAdapter.notifyDataSetChanged();
    }

    /** Reloads the course and the page on show, as after a verification code was accepted. */
    public void refreshData(boolean showLoading) {
        loadData(showLoading);
        // autoRefresh also runs the pull-to-refresh path, so the pages reload along with the
        // course.
        refreshLayout.autoRefresh();
    }

    /** A page finished reloading after a pull: the pull-to-refresh header closes. */
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    /** The chapter list is back at its top: the header opens again. */
    public void onListScrolledToTop() {
        // Expanding only when not already open avoids restarting the animation.
        if (appBarState != APP_BAR_EXPANDED) {
            appBarLayout.setExpanded(true, true);
        }
    }

    private void openWebPage(String url, String title) {
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(title);
        params.setUrl(url);
        Intent intent = new Intent(this, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private String puid() {
        // Requires a signed-in account. The puid goes into the discussion URL.
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    public static void onRightButtonClick(StudentCourseActivity activity) {
        // Opens the details page for this course and class in the web viewer.
        activity.openWebPage(ApiUrls.courseDetailsStdUrl(activity.courseId, activity.clazz.id),
                activity.getString(R.string.student_course_details));
    }

    /** The course's introduction: a link plays in the web viewer. */
    public static void playVideo(StudentCourseActivity activity) {
        String intro = activity.course.infocontent;
        if (!TextUtils.isEmpty(intro)) {
            activity.openWebPage(intro, activity.course.name);
        }
    }

    public static void openSearch(StudentCourseActivity activity) {
        // Published again so CourseSelection holds this screen's current objects, which a reload
        // may have replaced.
        CourseSelection.course = activity.course;
        CourseSelection.clazz = activity.clazz;
        Intent intent = new Intent(activity, KnowLedgeSearchActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("searchType", 29);
        activity.startActivityForResult(intent, REQUEST_SEARCH_KNOWLEDGE);
    }

    /** A chapter picked in the search opens from the chapter page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH_KNOWLEDGE && resultCode == RESULT_OK && data != null) {
            Knowledge knowledge = (Knowledge) data.getSerializableExtra("knowledge");
            // The chapter page is found by its title, not by a fixed position.
            int index = PageIndexer.indexOf(pagerAdapter, getString(R.string.student_course_knowledge));
            Fragment fragment = null;
            if (index >= 0) {
                // instantiateItem returns the fragment the pager holds at that position, and
                // finishUpdate commits any transaction it opened.
                fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, index);
                pagerAdapter.finishUpdate(viewPager);
            }
            // A result without a knowledge, or a missing chapter page, changes nothing.
            if (knowledge != null && fragment instanceof KnowledgeListFragment) {
                viewPager.setCurrentItem(index);
                ((KnowledgeListFragment) fragment).openKnowledge(knowledge);
            }
        }
    }

    /** The class's discussion page. */
    public static void openQa(StudentCourseActivity activity) {
        // The format is filled in order with course id, class id and puid, followed by three empty
        // strings.
        String url = String.format(ApiUrls.goDiscussPageUrl(), activity.courseId, activity.clazz.id, activity.puid(), "", "", "");
        activity.openWebPage(url, activity.getString(R.string.student_course_qa));
    }

    public static void onTabSelected(StudentCourseActivity activity) {
        TaskRunner.runSafely(new CurrentPageTrackTask(activity));
    }

    /** The chapter page came into view: it shows the chapter last visited. */
    public static void onKnowledgeSelected(StudentCourseActivity activity) {
        int index = PageIndexer.indexOf(activity.pagerAdapter, activity.getString(R.string.student_course_knowledge));
        // getItem returns the stored page instance. Its view is null until laid out, and scrolling
        // is skipped until then.
        Fragment fragment = index < 0 ? null : activity.pagerAdapter.getItem(index);
        if (fragment instanceof KnowledgeListFragment && fragment.getView() != null) {
            ((KnowledgeListFragment) fragment).scrollToLastVisited();
        }
    }

    /** Keeps the task count within limit, so the badge never counts past it. */
    public static void updateMissionCount(StudentCourseActivity activity, int limit) {
        // Only lowers the count. For example, 12 with a limit of 9 becomes 9, while 5 with a limit
        // of 9 stays 5.
        if (activity.missionCount > limit) {
            activity.missionCount = limit;
        }
    }

    public static int getMissionCount(StudentCourseActivity activity) {
        return activity.missionCount;
    }

    public static View getFloatingView(StudentCourseActivity activity) {
        return activity.floatingView;
    }

    public static SmartRefreshLayout getRefreshLayout(StudentCourseActivity activity) {
        return activity.refreshLayout;
    }

    public static CoursePagerAdapter getPagerAdapter(StudentCourseActivity activity) {
        return activity.pagerAdapter;
    }

    public static ViewPager getViewPager(StudentCourseActivity activity) {
        return activity.viewPager;
    }

    public static int getAppBarState(StudentCourseActivity activity) {
        return activity.appBarState;
    }

    public static void setAppBarState(StudentCourseActivity activity, int state) {
        activity.appBarState = state;
    }

    public static int getCurrentPage(StudentCourseActivity activity) {
        return activity.currentPage;
    }

    public static void setCurrentPage(StudentCourseActivity activity, int page) {
        // Every page change also refreshes the tab highlight.
        activity.currentPage = page;
        activity.updateTabStates();
    }

    public static int getCurrentPosition(StudentCourseActivity activity) {
        return activity.viewPager.getCurrentItem();
    }

    public static String getCourseId(StudentCourseActivity activity) {
        return activity.courseId;
    }

    public static Handler getMainHandler(StudentCourseActivity activity) {
        return activity.mainHandler;
    }

    /** The pages of the course, each with its tab title. */
    public static class CoursePagerAdapter extends FragmentPagerAdapter {

        /**
         * The two lists are parallel: fragments.get(i) carries titles.get(i), and addPage keeps
         * them aligned.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances added by addPage and never creates new fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /** Finds a page by its tab title. */
    public static class PageIndexer {

        /** The position of the page titled title; -1 when no page has that title. */
        public static int indexOf(CoursePagerAdapter adapter, String title) {
            if (adapter == null) {
                return -1;
            }
            // With duplicate titles, the first page wins.
            return adapter.titles.indexOf(title);
        }
    }
}
