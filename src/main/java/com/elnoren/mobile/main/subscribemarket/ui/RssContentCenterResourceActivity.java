/*
 * Lists the channel resources of one content-center category page by page and fetches the next
 * page when the list is scrolled to its end. onCreate reads the url extra, attaches the footer and
 * adapter, and requests page 1 through loadPage, which runs a ChannelFragment.PageLoadTask that
 * reports to a ResourceLoadListener. The static accessors let that listener and
 * ResourceLogoLoadListener read and change this screen's state: adding items, advancing page, and
 * setting hasMore, which also clears loading. Nothing more is fetched until a loader sets hasMore
 * to true.
 */
package com.elnoren.mobile.main.subscribemarket.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.cover.base.BaseActivity2;
import app.lib.cache.CachePaths;
import app.lib.image.loader.ImageLoader;
import app.lib.util.TextUtil;
import app.rss.recommend.ChannelFragment;
import app.rss.recommend.ResourceLoadListener;
import app.rss.recommend.ResourceLogoLoadListener;
import app.rss.recommend.RssChannelAdapter;
import app.core.mobile.subscribe.data.ChannelDao;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 内容中心某一分类的资源列表，逐页加载（地址由调用者以 "url" 传入，页码为其格式参数）
 */
public class RssContentCenterResourceActivity extends BaseActivity2 implements AbsListView.OnScrollListener {
    public ListView listView;
    public View loadingView;
    public View footerView;
    public RssChannelAdapter adapter;
    public List<RssChannelInfo> resources = new ArrayList<>();
    public ChannelDao channelDao;
    public String url;
    /**
     * The page number the next loadPage request asks for; it starts at 1 and is raised only by
     * increasePage.
     */
    public int page = 1;
    public int pageCount;
    /**
     * Starts false, so scrolling fetches nothing until a load result turns it on.
     */
    public boolean hasMore = false;
    /**
     * Set by loadPage and cleared by setHasMore; while it is true, scroll events cannot start a
     * second request.
     */
    public boolean loading = false;

    public static RssChannelAdapter getAdapter(RssContentCenterResourceActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(RssContentCenterResourceActivity activity) {
        return activity.loadingView;
    }

    public static Context getActivityContext(RssContentCenterResourceActivity activity) {
        return activity;
    }

    public static int getPage(RssContentCenterResourceActivity activity) {
        return activity.page;
    }

    public static void setHasMore(RssContentCenterResourceActivity activity, boolean hasMore) {
        // Reporting whether more pages exist also ends the current load, which lets onScroll start
        // the next one.
        activity.hasMore = hasMore;
        activity.loading = false;
    }

    public static void increasePage(RssContentCenterResourceActivity activity) {
        activity.page++;
    }

    public static ListView getListView(RssContentCenterResourceActivity activity) {
        return activity.listView;
    }

    public static View getFooterView(RssContentCenterResourceActivity activity) {
        return activity.footerView;
    }

    public static void setPageCount(RssContentCenterResourceActivity activity, int pageCount) {
        activity.pageCount = pageCount;
    }

    public static void addResource(RssContentCenterResourceActivity activity, Object item) {
        RssChannelInfo info = (RssChannelInfo) item;
        activity.adapter.add(info);
        // The logo is fetched only when there is a logo URL and a cache path, and no file exists
        // at that path yet.
        if (!TextUtil.isEmpty(info.getLogoUrl())) {
            String path = CachePaths.getImagePath(info.getLogoUrl());
            if (!TextUtil.isEmpty(path) && !new File(path).exists()) {
                ImageLoader.getInstance().loadImage(info.getLogoUrl(), new ResourceLogoLoadListener(activity, path));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_channel_list_fragment);
        url = getIntent().getStringExtra("url");
        channelDao = new ChannelDao(this);
        listView = (ListView) findViewById(R.id.lvChannel);
        loadingView = findViewById(R.id.pbChannelLoading);
        footerView = LayoutInflater.from(this).inflate(R.layout.rss_channel_list_footer, null);
        listView.addFooterView(footerView);
        adapter = new RssChannelAdapter(this, resources, R.layout.rss_recommend_channel_list_item);
        adapter.setChannelDao(channelDao);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        loadPage();
    }

    public void loadPage() {
        if (TextUtil.isEmpty(url)) {
            // Without a url no load starts and loading stays false.
            return;
        }
        loading = true;
        new ChannelFragment.PageLoadTask(this, channelDao, new ResourceLoadListener(this))
                .start(new String[]{ChannelFragment.buildUrl(null, url, page)});
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Loads when the last visible row reaches the total, which counts the footer too. For
        // example, first 10, visible 5 and total 15 give 15 >= 15, so a new page is requested.
        if (hasMore && !loading && total > 0 && first + visible >= total) {
            loadPage();
        }
    }
}
