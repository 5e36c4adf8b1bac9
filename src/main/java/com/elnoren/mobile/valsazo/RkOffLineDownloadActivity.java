/*
 * Shows the courses the current account has downloaded and manages their deletion. onCreate wires
 * the toolbar, swipe delete menu, item clicks and pull-to-refresh, then requests the server time;
 * DownloadStatusObserver2 receives the response before the courses are listed. Deleting a course
 * whose chapters are still downloading goes through the download service first: a
 * DownloadDeleteEvent arrives here, and ChapterRemoveRunnable finishes the removal. The static
 * helpers give these separate listener and runnable classes access to this activity's list, views
 * and database queries.
 */
package com.elnoren.mobile.valsazo;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import app.valsazo.ChapterRemoveRunnable;
import app.valsazo.CourseSwipeDeleteListener;
import app.valsazo.DeleteMenuCreator3;
import app.valsazo.HideLoadingRunnable;
import app.valsazo.event.DownloadDeleteEvent;
import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.api.LiveApi;
import app.common.util.DisplayUtils;
import app.valsazo.ToolbarClickListener;
import app.valsazo.UnzipManager;
import com.elnoren.library.widget.CToolbar;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import app.config.ApiUrls;
import app.net.resource.ClientBuilderFactory;
import app.valsazo.ChapterItemClickListener2;
import app.valsazo.DownloadStatusObserver2;
import app.valsazo.RkChapterDao;
import app.valsazo.RkCourseDao;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的课程：先取服务器时间，再列出当前账号下载过的课程；点课程看它的章节，下拉刷新，长按删除课程及其章节文件。
 */
public class RkOffLineDownloadActivity extends FragmentActivity {

    public String puid;
    public List<RkCourseInfoEntity> courseList = new ArrayList<>();
    public CourseAdapter adapter;
    public SwipeRecyclerView listView;
    public View emptyView;
    public View loadingView;
    public SwipeRefreshLayout refreshLayout;
    public CToolbar toolbar;
    /** 服务器时间 */
    public String timestamp;

    public static List<RkCourseInfoEntity> getCourseList(RkOffLineDownloadActivity activity) {
        return activity.courseList;
    }

    public static RecyclerView.Adapter getAdapter(RkOffLineDownloadActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(RkOffLineDownloadActivity activity) {
        return activity.loadingView;
    }

    public static void hideRequestLoading(RkOffLineDownloadActivity activity) {
        // Posting to the UI thread lets this be called from any thread.
        activity.runOnUiThread(new HideLoadingRunnable(activity));
    }

    public static void setTimestamp(RkOffLineDownloadActivity activity, String timestamp) {
        activity.timestamp = timestamp;
    }

    public static void setRefreshing(RkOffLineDownloadActivity activity, boolean refreshing) {
        activity.refreshLayout.setRefreshing(refreshing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rk_offline_download);
        puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        toolbar = (CToolbar) findViewById(R.id.rk_offline_toolbar);
        toolbar.setTitle(R.string.rk_offline_title);
        toolbar.getRightAction().setText(R.string.rk_download_manager);
        toolbar.setOnActionClickListener(new ToolbarClickListener(this));
        listView = (SwipeRecyclerView) findViewById(R.id.rk_offline_list);
        emptyView = findViewById(R.id.rk_offline_empty);
        loadingView = findViewById(R.id.rk_offline_loading);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rk_offline_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the full load: server time first, then the course list.
                requestTimestamp();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        // 左滑出“删除”：删除课程及其章节，正在下载的章节先取消下载（删完后由 ChapterRemoveRunnable 删课程）。
        listView.setSwipeMenuCreator(SwipeMenuCreator.toLibrary(new DeleteMenuCreator3(this)));
        listView.setOnItemMenuClickListener(SwipeItemClickListener.toLibrary(new CourseSwipeDeleteListener(this)));
        listView.setOnItemClickListener(new ChapterItemClickListener2(this));
        adapter = new CourseAdapter();
        listView.setAdapter(adapter);
        // Registration is undone in onDestroy, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        requestTimestamp();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A chapter's download was cancelled to be deleted: its course goes too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadDeleted(DownloadDeleteEvent event) {
        // Posting to the list view queues the removal behind pending UI work instead of running it
        // inside event dispatch.
        listView.post(new ChapterRemoveRunnable(this, event));
    }

    /**
     * 服务器时间取到（或失败）后列出课程
     */
    public void requestTimestamp() {
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(ApiUrls.LIVE_URL)
                .create(LiveApi.class)
                .getTimestamp()
                .observe(this, new DownloadStatusObserver2(this));
    }

    public static void loadCourses(RkOffLineDownloadActivity activity) {
        activity.courseList.clear();
        // Only this account's courses are read, with the puid escaped as a string literal.
        // refreshData then updates both the list and the empty view.
        activity.courseList.addAll(RkCourseDao.getInstance(activity)
                .queryCoursesByPuid("puid=" + DatabaseUtils.sqlEscapeString(activity.puid)));
        refreshData(activity);
    }

    public static void refreshData(RkOffLineDownloadActivity activity) {
        activity.adapter.notifyDataSetChanged();
        updateEmptyState(activity);
    }

    public static void updateEmptyState(RkOffLineDownloadActivity activity) {
        boolean empty = activity.courseList.isEmpty();
        // The empty view and the list are never shown together: an empty courseList shows only
        // emptyView.
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * 删除课程：章节文件、章节记录和课程记录
     */
    public static void deleteCourse(RkOffLineDownloadActivity activity, int courseId) {
        RkChapterDao chapterDao = RkChapterDao.getInstance(activity);
        // Chapters are found by account and course. courseId is an int, so it goes into the clause
        // unquoted.
        List<RkChapterEntity> chapters = chapterDao.queryChapters("puid=" + DatabaseUtils.sqlEscapeString(activity.puid)
                + " and course_id=" + courseId);
        if (chapters != null) {
            for (RkChapterEntity chapter : chapters) {
                // Files are removed only when a path is recorded, but the chapter record is
                // deleted either way.
                if (!TextUtils.isEmpty(chapter.getFilePath())) {
                    deleteTree(new File(chapter.getFilePath()));
                }
                chapterDao.delete(activity.puid, String.valueOf(courseId), String.valueOf(chapter.getId()));
            }
        }
        // The course record goes last, after all its chapters.
        RkCourseDao.getInstance(activity).delete(activity.puid, String.valueOf(courseId));
    }

    private static void deleteTree(File file) {
        // Depth-first: children are deleted before their directory because File.delete fails on a
        // non-empty directory. listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public static CToolbar getToolbar(RkOffLineDownloadActivity activity) {
        return activity.toolbar;
    }

    public static View getProgressView(RkOffLineDownloadActivity activity) {
        // Returns the same view as getLoadingView.
        return activity.loadingView;
    }

    /**
     * Same button as in RkDownloadManagerActivity, but with a background resource instead of a
     * colour.
     */
    public static SwipeMenuItem createMenuItem(RkOffLineDownloadActivity activity, String text, int backgroundRes) {
        return new SwipeMenuItem(activity)
                .setBackground(backgroundRes)
                .setText(text)
                .setTextColor(0xffffffff)
                .setWidth(DisplayUtils.dp2px(activity, 70F))
                .setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static List<RkChapterEntity> getCourseChapters(RkOffLineDownloadActivity activity, int courseId) {
        // The same account-and-course clause as deleteCourse; isUnzipping and
        // getDownloadingChapters reuse it.
        return RkChapterDao.getInstance(activity).queryChapters("puid=" + DatabaseUtils.sqlEscapeString(activity.puid)
                + " and course_id=" + courseId);
    }

    /**
     * 课程有章节正在解压
     */
    public static boolean isUnzipping(RkOffLineDownloadActivity activity, RkCourseInfoEntity course) {
        List<RkChapterEntity> chapters = getCourseChapters(activity, course.getId());
        if (chapters != null) {
            for (RkChapterEntity chapter : chapters) {
                // One pending chapter makes the whole course count as unzipping. The database is
                // queried on every call.
                if (UnzipManager.isPending(chapter.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 课程中还在下载的章节（标记）
     */
    public static List<String> getDownloadingChapters(RkOffLineDownloadActivity activity, int courseId) {
        List<String> tags = new ArrayList<>();
        List<RkChapterEntity> chapters = getCourseChapters(activity, courseId);
        if (chapters != null) {
            for (RkChapterEntity chapter : chapters) {
                // RkDownloadService sets startDownload to 1 when it enqueues a chapter and back to
                // 0 once its unzip succeeds or fails, so chapters waiting to be unzipped count
                // here too.
                if (chapter.isStartDownload() == 1) {
                    tags.add(chapter.getTag());
                }
            }
        }
        // Returns an empty list, never null, when the course has no chapters or none of them are
        // downloading.
        return tags;
    }

    /** One row per course: its name and the time left. */
    public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.Holder> {
        /** The swipe list wraps the row in its menu layout, so the row's text is kept here. */
        public class Holder extends RecyclerView.ViewHolder {
            public final TextView text;

            public Holder(TextView text) {
                super(text);
                this.text = text;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Padding is in pixels, not dp.
            row.setPadding(32, 32, 32, 32);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            RkCourseInfoEntity course = courseList.get(position);
            // The time left is computed at bind time, so it reflects the device clock whenever the
            // row is rebound, such as after refreshData.
            holder.text.setText(course.getCourseName() + "  " + course.getRemainingTime());
        }

        @Override
        public int getItemCount() {
            return courseList.size();
        }
    }
}
