/*
 * Lists the chapters of one course that are saved in the local chapter table for the current
 * account, filtered by the "courseId" extra and the account's puid. onCreate sets up the toolbar,
 * the swipe menu, the delete handler and the item click listener, and each of them receives this
 * activity. It then calls loadChapters, which refills the shared chapters list in place so that
 * the adapter built over that same list sees the new rows. The static accessors and
 * updateEmptyView let those helper classes read the list, adapter, course id and toolbar, and
 * switch between the empty view and the list after a change.
 */
package com.elnoren.mobile.valsazo;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.valsazo.ChapterDeleteHandler;
import app.valsazo.ChapterItemClickListener;
import app.valsazo.ChapterListAdapter;
import app.valsazo.DeleteMenuCreator;
import app.valsazo.RkChapterDao;
import app.valsazo.ToolbarBackListener;
import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuCreator;
import app.widget.swipe.SwipeMenuItemBuilder;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课已下载的章节：extra "courseId"。点章节在本地回放，右滑删除。
 */
public class RkOffLineDownloadChapterActivity extends Activity {

    /**
     * Comes from the intent and is 0 when the extra is missing. The value is used as is in the
     * course_id filter.
     */
    public int courseId;
    /**
     * The adapter receives this list by reference, so always change it in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    public List<RkChapterEntity> chapters = new ArrayList<>();
    public ChapterListAdapter adapter;
    public CToolbar toolbar;
    public SwipeRecyclerView recyclerView;
    public View emptyView;

    public static List<RkChapterEntity> getChapters(RkOffLineDownloadChapterActivity activity) {
        return activity.chapters;
    }

    public static ChapterListAdapter getAdapter(RkOffLineDownloadChapterActivity activity) {
        return activity.adapter;
    }

    public static int getCourseId(RkOffLineDownloadChapterActivity activity) {
        return activity.courseId;
    }

    public static CToolbar getToolbar(RkOffLineDownloadChapterActivity activity) {
        return activity.toolbar;
    }

    /**
     * Shows exactly one of the empty view and the list, depending on whether chapters holds any
     * row; call it after every change to chapters.
     */
    public static void updateEmptyView(RkOffLineDownloadChapterActivity activity) {
        boolean empty = activity.chapters.isEmpty();
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * 右滑菜单里的一项：文字和背景色，高度与列表项相同
     */
    public static SwipeMenuItem createMenuItem(RkOffLineDownloadChapterActivity activity, String text, int color) {
        // Width is 80dp in pixels, e.g. 80 * density 2.0 = 160px. Height -1 is the platform's
        // MATCH_PARENT value, so the item fills the row height. The text is opaque white.
        return new SwipeMenuItemBuilder(activity)
                .setBackgroundColor(color)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setWidth((int) (80 * activity.getResources().getDisplayMetrics().density))
                .setHeight(-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rk_offline_download_chapter);
        courseId = getIntent().getIntExtra("courseId", 0);
        toolbar = (CToolbar) findViewById(R.id.rk_chapter_toolbar);
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        emptyView = findViewById(R.id.rk_chapter_empty);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rk_chapter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(SwipeMenuCreator.toLibrary(new DeleteMenuCreator(this)));
        recyclerView.setOnItemMenuClickListener(SwipeItemClickListener.toLibrary(new ChapterDeleteHandler(this)));
        recyclerView.setOnItemClickListener(new ChapterItemClickListener(this));
        // The adapter and listeners must be in place before loadChapters, which calls
        // notifyDataSetChanged and updateEmptyView.
        adapter = new ChapterListAdapter(chapters);
        recyclerView.setAdapter(adapter);
        loadChapters();
    }

    public void loadChapters() {
        // Requires a signed-in account, because the result of getCurrentAccount() is used
        // directly.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // The puid is escaped and quoted as an SQL string literal, while courseId is an int
        // appended as is. For example, puid abc and course 12 give: puid='abc' and course_id=12.
        List<RkChapterEntity> list = RkChapterDao.getInstance(this).queryChapters("puid=" + DatabaseUtils.sqlEscapeString(puid)
                + " and course_id=" + courseId);
        chapters.clear();
        // The DAO returning null is treated the same as returning no rows.
        if (list != null) {
            chapters.addAll(list);
        }
        // The title comes from the first chapter's course name; when there are no rows the toolbar
        // keeps whatever title it had.
        if (!chapters.isEmpty()) {
            toolbar.setTitle(chapters.get(0).getCourseName());
        }
        adapter.notifyDataSetChanged();
        updateEmptyView(this);
    }
}
