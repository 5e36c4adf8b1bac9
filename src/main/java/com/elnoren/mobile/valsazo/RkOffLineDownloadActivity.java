package com.elnoren.mobile.valsazo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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
    public ArrayAdapter<String> adapter;
    public ListView listView;
    public View emptyView;
    public View loadingView;
    public SwipeRefreshLayout refreshLayout;
    public CToolbar toolbar;
    /** 服务器时间 */
    public String timestamp;

    public static List<RkCourseInfoEntity> getCourseList(RkOffLineDownloadActivity activity) {
        return activity.courseList;
    }

    public static ArrayAdapter<String> getAdapter(RkOffLineDownloadActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(RkOffLineDownloadActivity activity) {
        return activity.loadingView;
    }

    public static void hideRequestLoading(RkOffLineDownloadActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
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
        listView = (ListView) findViewById(R.id.rk_offline_list);
        emptyView = findViewById(R.id.rk_offline_empty);
        loadingView = findViewById(R.id.rk_offline_loading);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rk_offline_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestTimestamp();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        final ChapterItemClickListener2 courseClickListener = new ChapterItemClickListener2(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                courseClickListener.onItemClick(view, position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(courseList.get(position));
                return true;
            }
        });
        requestTimestamp();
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
        activity.courseList.addAll(RkCourseDao.getInstance(activity)
                .queryCoursesByPuid("puid=" + DatabaseUtils.sqlEscapeString(activity.puid)));
        refreshData(activity);
    }

    public static void refreshData(RkOffLineDownloadActivity activity) {
        activity.adapter.clear();
        for (RkCourseInfoEntity course : activity.courseList) {
            activity.adapter.add(course.getCourseName() + "  " + course.getRemainingTime());
        }
        activity.adapter.notifyDataSetChanged();
        updateEmptyState(activity);
    }

    public static void updateEmptyState(RkOffLineDownloadActivity activity) {
        boolean empty = activity.courseList.isEmpty();
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void confirmDelete(final RkCourseInfoEntity course) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.rk_offline_delete_confirm, course.getCourseName()))
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        courseList.remove(course);
                        deleteCourse(RkOffLineDownloadActivity.this, course.getId());
                        refreshData(RkOffLineDownloadActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 删除课程：章节文件、章节记录和课程记录
     */
    public static void deleteCourse(RkOffLineDownloadActivity activity, int courseId) {
        RkChapterDao chapterDao = RkChapterDao.getInstance(activity);
        List<RkChapterEntity> chapters = chapterDao.queryChapters("puid=" + DatabaseUtils.sqlEscapeString(activity.puid)
                + " and course_id=" + courseId);
        if (chapters != null) {
            for (RkChapterEntity chapter : chapters) {
                if (!TextUtils.isEmpty(chapter.getFilePath())) {
                    deleteTree(new File(chapter.getFilePath()));
                }
                chapterDao.delete(activity.puid, String.valueOf(courseId), String.valueOf(chapter.getId()));
            }
        }
        RkCourseDao.getInstance(activity).delete(activity.puid, String.valueOf(courseId));
    }

    private static void deleteTree(File file) {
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
        return activity.loadingView;
    }

    public static SwipeMenuItem createMenuItem(RkOffLineDownloadActivity activity, String text, int backgroundRes) {
        return new SwipeMenuItem(activity)
                .setBackground(backgroundRes)
                .setText(text)
                .setTextColor(0xffffffff)
                .setWidth(DisplayUtils.dp2px(activity, 70F))
                .setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static List<RkChapterEntity> getCourseChapters(RkOffLineDownloadActivity activity, int courseId) {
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
                if (chapter.isStartDownload() == 1) {
                    tags.add(chapter.getTag());
                }
            }
        }
        return tags;
    }
}
