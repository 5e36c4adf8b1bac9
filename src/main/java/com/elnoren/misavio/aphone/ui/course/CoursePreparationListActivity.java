/*
 * Shows a course's chapters, materials and classroom slides as three ViewPager pages with a tab
 * strip built by hand. It also lets the user quote picked materials into one of their own courses.
 * The list of target courses comes from a listener registered with MyCourseManager before the
 * manager refreshes. quoteCourse copies the picks from FolderPicker and asks for confirmation, and
 * submitSelection asks for the target course. copyInto is called from that dialog's OK button and
 * sends the request with the target id, the account puid and the joined data ids.
 */
package com.elnoren.misavio.aphone.ui.course;

import app.course.chapter.GroupTopicResourceListListener;
import app.resource.ui.MyCourseManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.api.CourseApi;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.course.chapter.CourseListAdapter2;
import app.course.chapter.CoursePrepSelectListener;
import app.course.chapter.ReferenceResponseParser;
import app.course.chapter.ReferenceResultObserver;
import app.net.resource.ClientBuilderFactory;

import app.common.config.ApiCallbackHost;
import app.common.dialog.CustomDialog;
import app.course.chapter.CoursePreparationClickListener;
import app.course.chapter.CourseResourceFragment;
import app.course.chapter.PreparationPageChangeListener;
import app.course.chapter.PreparationTitleAdapter;
import app.course.chapter.PreparationClearClickListener;
import app.course.chapter.PreparationDismissListener;
import app.course.data.FolderPicker;
import app.melvoza.CourseChapterFragment;
import app.misavio.listener.ClassPptListFragment;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shared preparation of a course ("course", of which the id and name are used): three pages
 * under tabs, the course's chapters, its materials and its classroom slides; a selected page
 * loads again.
 */
public class CoursePreparationListActivity extends FragmentActivity {

    /**
     * Null when the extra is missing, and then no pages are built.
     */
    public Course course;
    public View loadingView;
    public View progressView;
    public TextView emptyView;
    public ViewPager viewPager;
    public LinearLayout tabStrip;
    public StudentCourseActivity.CoursePagerAdapter pagerAdapter;
    public CourseChapterFragment firstFragment;
    public CourseResourceFragment secondFragment;
    public ClassPptListFragment thirdFragment;
    /**
     * Index of the selected page, 0 to 2; it decides which tab is drawn selected.
     */
    public int currentPage;
    /**
     * Courses that can receive a quote; it starts empty, so submitSelection refuses until it is
     * filled.
     */
    public List<Course> courseList = new ArrayList<>();
    public boolean hasChapters;
    public boolean hasContent;
    public boolean hasData;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that onDestroy can unregister the same instance.
     */
    public GroupTopicResourceListListener courseListener;

    public static View getLoadingView(CoursePreparationListActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(CoursePreparationListActivity activity) {
        return activity.progressView;
    }

    public static ViewPager getViewPager(CoursePreparationListActivity activity) {
        return activity.viewPager;
    }

    public static CourseChapterFragment getFirstFragment(CoursePreparationListActivity activity) {
        return activity.firstFragment;
    }

    public static CourseResourceFragment getSecondFragment(CoursePreparationListActivity activity) {
        return activity.secondFragment;
    }

    public static ClassPptListFragment getThirdFragment(CoursePreparationListActivity activity) {
        return activity.thirdFragment;
    }

    /**
     * Also refreshes the tabs, so the strip follows page changes made through this setter.
     */
    public static void setCurrentPage(CoursePreparationListActivity activity, int currentPage) {
        activity.currentPage = currentPage;
        activity.updateTabStates();
    }

    public static List<Course> getCourseList(CoursePreparationListActivity activity) {
        return activity.courseList;
    }

    /** The materials picked to be quoted, and their ids. */
    public List<Resource> selectedItems = new ArrayList<>();
    /**
     * Filled in the same loop as selectedItems, one key per picked resource.
     */
    public Set<String> selectedKeys = new HashSet<>();

    public static List<Resource> getSelectedItems(CoursePreparationListActivity activity) {
        return activity.selectedItems;
    }

    public static Set<String> getSelectedKeys(CoursePreparationListActivity activity) {
        return activity.selectedKeys;
    }

    /** Asks to confirm quoting the picked materials; cancel drops the pick. */
    public static void quoteCourse(CoursePreparationListActivity activity) {
        // Cleared first, so tapping again rebuilds the pick instead of adding to it.
        activity.selectedItems.clear();
        activity.selectedKeys.clear();
        for (Resource resource : FolderPicker.getResources()) {
            activity.selectedItems.add(resource);
            activity.selectedKeys.add(resource.getKey());
        }
        // With nothing picked, no dialog appears.
        if (activity.selectedItems.isEmpty()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        // The message carries the count; three picks format the string with 3.
        dialog.setMessageText(activity.getString(R.string.folder_child_quote_confirm, activity.selectedItems.size()));
        // Null listeners here; the buttons get their click listeners just below.
        dialog.setOkButton(activity.getString(R.string.folder_child_quote), null);
        dialog.setCancelButton(activity.getString(R.string.folder_child_cancel), null);
        dialog.getOkButton().setOnClickListener(new PreparationDismissListener(activity, dialog));
        dialog.cancelButton.setOnClickListener(new PreparationClearClickListener(activity, dialog));
        dialog.show();
    }

    /** Asks which of the teacher's own courses the picked materials are quoted into. */
    public static void submitSelection(final CoursePreparationListActivity activity) {
        // With no target courses, only a toast appears.
        if (activity.courseList.isEmpty()) {
            ToastUtils2.showText(activity, R.string.quote_no_course);
            return;
        }
        final CustomDialog dialog = new CustomDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_course_content_view, null, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.quote_select_course);
        final CourseListAdapter2 adapter = new CourseListAdapter2(activity, activity.courseList);
        SwipeRecyclerView rvCourse = (SwipeRecyclerView) view.findViewById(R.id.rv_course);
        rvCourse.setLayoutManager(new LinearLayoutManager(activity));
        rvCourse.setOnItemClickListener(new CoursePrepSelectListener(activity));
        rvCourse.setAdapter(adapter);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        btnOk.setText(R.string.folder_child_quote);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a course is checked, OK does nothing and the dialog stays open.
                if (adapter.getCheckedCourse() != null) {
                    activity.copyInto(adapter.getCheckedCourse());
                    dialog.dismiss();
                }
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setText(R.string.folder_child_cancel);
        btnCancel.setOnClickListener(new PreparationClearClickListener(activity, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /** Copies the picked materials into the course (copyType "1", materials, and an empty enc: guesses). */
    public void copyInto(Course target) {
        // Example: two picks with data ids "a" and "b" are sent as "a,b".
        List<String> ids = new ArrayList<>();
        for (Resource resource : selectedItems) {
            ids.add(resource.getDataId());
        }
        // The response goes through ReferenceResponseParser, and observe ties the result observer
        // to this activity's lifecycle.
        ClientBuilderFactory.createClientBuilder()
                .converter(new ReferenceResponseParser(this))
                .baseUrl(ApiUrls.MOOC_API_URL)
                .create(CourseApi.class)
                .copyCourse(target.id, AccountManager.getInstance().getCurrentAccount().getPuid(), TextUtils.join(",", ids), "", "1")
                .observe(this, new ReferenceResultObserver(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_preparation_list);
        // The title below is empty when the course or its name is missing.
        course = getIntent().getParcelableExtra("course");
        ((TextView) findViewById(R.id.tvTitle)).setText(course != null && course.name != null ? course.name : "");
        // Back and quote each get their own instance of the same listener class.
        findViewById(R.id.btnLeft).setOnClickListener(new CoursePreparationClickListener(this));
        findViewById(R.id.btn_quote).setOnClickListener(new CoursePreparationClickListener(this));
        loadingView = findViewById(R.id.pbWait);
        progressView = findViewById(R.id.pbProgress);
        emptyView = (TextView) findViewById(R.id.tvEmptyMessage);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (LinearLayout) findViewById(R.id.indicator);
        // Without a course the pager gets no adapter, and the page getters return null.
        if (course != null) {
            initPages();
        }
        // The courses among the listed materials, as the resource list reports them.
        courseListener = new GroupTopicResourceListListener(this);
        // Added before the refresh starts, so the refresh's report reaches this activity.
        MyCourseManager.getInstance().addStartListener(courseListener);
        MyCourseManager.getInstance().refreshMyCourses(this);
    }

    @Override
    protected void onDestroy() {
        // The manager is held through getInstance and would keep the listener, and with it this
        // activity, unless it is removed here.
        MyCourseManager.getInstance().removeStartListener(courseListener);
        super.onDestroy();
    }

    private void initPages() {
        pagerAdapter = new StudentCourseActivity.CoursePagerAdapter(getSupportFragmentManager());
        firstFragment = CourseChapterFragment.newInstance(course, CourseChapterFragment.MODE_VIEW, CourseChapterFragment.TOOLBAR_SHOWN);
        secondFragment = CourseResourceFragment.newInstance(getString(R.string.course_preparation_resource), course.id, course.name,
                "0", null, 1, false, false, false, true);
        Bundle pptArgs = new Bundle();
        pptArgs.putParcelable("course", course);
        pptArgs.putInt("showToolBar", 1);
        thirdFragment = ClassPptListFragment.newInstance(pptArgs);
        pagerAdapter.addPage(firstFragment, getString(R.string.course_preparation_chapter));
        pagerAdapter.addPage(secondFragment, getString(R.string.course_preparation_resource));
        pagerAdapter.addPage(thirdFragment, getString(R.string.course_preparation_ppt));
        // The limit equals the page count (3), so all three fragments stay alive and none is
        // rebuilt when switching pages.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PreparationPageChangeListener(this));
        PreparationTitleAdapter titleAdapter = new PreparationTitleAdapter(this);
        // Cleared first, so the strip holds exactly one view per title.
        tabStrip.removeAllViews();
        for (int i = 0; i < titleAdapter.getCount(); i++) {
            // Width 0 with weight 1 splits the strip evenly; each title view is a View that is
            // also an IPagerTitleView, which updateTabStates casts back to.
            tabStrip.addView((View) titleAdapter.getTitleView(this, i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStates();
    }

    /** Marks the tab of the current page as selected. */
    public void updateTabStates() {
        // Guards against calls made before onCreate has found the strip.
        if (tabStrip == null) {
            return;
        }
        int count = tabStrip.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) tabStrip.getChildAt(i);
            // Example: with currentPage 1 and three tabs, the middle tab is selected and the other
            // two are deselected, each told its index and the count 3.
            if (i == currentPage) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
    }

    /**
     * Whether the course has chapters; none shows the empty message.
     */
    public void setHasChapters(boolean hasChapters) {
        this.hasChapters = hasChapters;
        // Only the empty message reacts to this flag; the pages stay as they are.
        emptyView.setVisibility(hasChapters ? View.GONE : View.VISIBLE);
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
