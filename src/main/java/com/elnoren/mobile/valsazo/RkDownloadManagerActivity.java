/*
 * Lists the current account's chapters whose download is not finished, shows their progress, and
 * lets a swipe menu delete them. onCreate wires the toolbar, the swipe menu and the item-menu
 * listeners, which are separate helper classes that reach this activity's state through the static
 * accessors. It then loads rows from RkChapterDao into the shared chapters list that the adapter
 * reads. EventBus events keep the list current: a delete event goes to DownloadRefreshRunnable
 * through the handler, and a progress event with total length -1 reloads from the database.
 */
package com.elnoren.mobile.valsazo;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import app.common.util.DisplayUtils;
import app.valsazo.DeleteMenuCreator2;
import app.valsazo.DownloadItemClickListener;
import app.valsazo.DownloadManagerAdapter;
import app.valsazo.DownloadManagerToolbarListener;
import app.valsazo.DownloadRefreshRunnable;
import app.valsazo.RkChapterDao;
import app.valsazo.event.DownloadDeleteEvent;
import app.valsazo.event.DownloadProgressEvent;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.liulishuo.okdownload.StatusUtil;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：当前账号未下载完的章节，显示进度；侧滑删除章节。
 */
public class RkDownloadManagerActivity extends FragmentActivity {

    public CToolbar toolbar;
    public SwipeRecyclerView listView;
    public DownloadManagerAdapter adapter;
    /**
     * The adapter gets this list by reference. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same list.
     */
    public List<RkChapterEntity> chapters = new ArrayList<>();
    public RkChapterEntity currentChapter;
    public Handler handler = new Handler();
    public String puid;

    /**
     * The static accessors give the helper listener and runnable classes access to this activity's
     * fields and adapter.
     */
    public static CToolbar getToolbar(RkDownloadManagerActivity activity) {
        return activity.toolbar;
    }

    public static List<RkChapterEntity> getChapters(RkDownloadManagerActivity activity) {
        return activity.chapters;
    }

    public static RkChapterEntity getCurrentChapter(RkDownloadManagerActivity activity) {
        return activity.currentChapter;
    }

    public static void setCurrentChapter(RkDownloadManagerActivity activity, RkChapterEntity chapter) {
        activity.currentChapter = chapter;
    }

    public static void startDownload(RkDownloadManagerActivity activity, RkChapterEntity chapter) {
        DownloadManagerAdapter.startDownload(activity.adapter, chapter);
    }

    /**
     * Builds one swipe menu button: white text on the given colour, 70 dp wide, filling the row
     * height.
     */
    public static SwipeMenuItem createMenuItem(RkDownloadManagerActivity activity, String text, int color) {
        return new SwipeMenuItem(activity)
                .setBackgroundColor(color)
                .setText(text)
                .setTextColor(0xffffffff)
                .setWidth(DisplayUtils.dp2px(activity, 70F))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rk_download_manager);
        // The account id is read before loadChapters, which filters rows by it.
        puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        toolbar = (CToolbar) findViewById(R.id.rk_download_manager_toolbar);
        toolbar.setTitle(R.string.rk_download_manager);
        toolbar.setOnActionClickListener(new DownloadManagerToolbarListener(this));
        listView = (SwipeRecyclerView) findViewById(R.id.rk_download_manager_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setSwipeMenuCreator(new DeleteMenuCreator2(this));
        listView.setOnItemMenuClickListener(new DownloadItemClickListener(this));
        adapter = new DownloadManagerAdapter(this, chapters);
        listView.setAdapter(adapter);
        // Loading happens after setAdapter, because loadChapters calls notifyDataSetChanged on the
        // adapter.
        loadChapters();
        EventBus.getDefault().register(this);
    }

    /**
     * 未下载完的章节
     */
    public void loadChapters() {
        chapters.clear();
        // The puid is escaped as an SQL string literal. The status filter compares with the
        // ordinal of okdownload's COMPLETED status, so rows saved with that ordinal drop out of
        // the list.
        List<RkChapterEntity> list = RkChapterDao.getInstance(this).queryChapters("puid=" + DatabaseUtils.sqlEscapeString(puid + "")
                + " and download_status!=" + StatusUtil.Status.COMPLETED.ordinal());
        if (list != null) {
            chapters.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadDeleted(DownloadDeleteEvent event) {
        // Posting through the handler runs the refresh after the current event dispatch returns.
        // onDestroy drops any refresh still pending.
        handler.post(new DownloadRefreshRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgress(DownloadProgressEvent event) {
        // Only a total length of -1 triggers a reload from the database. Other progress events
        // change nothing here.
        if (event.getTotalLength() == -1) {
            loadChapters();
        }
    }

    @Override
    protected void onDestroy() {
        // EventBus registration is undone first so no new event can post a refresh after the
        // pending ones are cleared.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
