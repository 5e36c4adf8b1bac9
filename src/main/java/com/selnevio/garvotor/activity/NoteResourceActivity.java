/*
 * Shows the signed-in user's note resources in a pull-to-refresh list built in code. onCreate
 * builds the bar and list, attaches the refresh and load-more listeners, then makes a
 * NoteResourceLoaderCallback and calls refresh on it once. loadResources builds each request from
 * the stored user id, pageNo and a fixed size and sends it through the shared HTTP client, with
 * NoteResourceDataCallback receiving the answer. Other classes reach the loader and tag through
 * the static getters.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

import app.config.ApiUrls;
import app.config2.AppConfig;
import app.core.views.refresh.callback.NetResourceCallback;
import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.garvotor.listeners.NoteResourceClickTracker;
import app.garvotor.listeners.NoteResourceCloseClickListener;
import app.garvotor.listeners.NoteResourceDataCallback;
import app.garvotor.listeners.NoteResourceLoadMoreListener;
import app.garvotor.listeners.NoteResourceLoaderCallback;
import app.garvotor.listeners.NoteResourceSwipeRefreshListener;

/**
 * 笔记资源：下拉从第 0 页重新取，上拉取下一页（pageNo），数据交给 NoteResourceDataCallback。
 */
public class NoteResourceActivity extends Activity {

    private static final String TAG = "NoteResourceActivity";
    /**
     * Sent as size on every request.
     */
    private static final int PAGE_SIZE = 20;

    /** Page to load, from 0. */
    public int pageNo;

    /**
     * Made in onCreate after setContentView, so the list view already exists when refresh is first
     * called.
     */
    private NetResourceCallback loader;
    private PullToRefreshRecyclerView refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new NoteResourceCloseClickListener(this));
        bar.addView(close);
        TextView title = new TextView(this);
        title.setText("笔记资源");
        title.setOnClickListener(new NoteResourceClickTracker(this));
        bar.addView(title);
        root.addView(bar);
        refreshLayout = new PullToRefreshRecyclerView(this);
        refreshLayout.setOnRefreshListener(new NoteResourceSwipeRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new NoteResourceLoadMoreListener(this));
        // Height 0 with weight 1 lets the list fill the space below the bar.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loader = new NoteResourceLoaderCallback(this);
        // The first load starts as soon as the screen is built.
        loader.refresh();
    }

    /**
     * Returns the fixed tag whatever activity is passed in.
     */
    public static String getTag(NoteResourceActivity activity) {
        return TAG;
    }

    public static NetResourceCallback getLoader(NoteResourceActivity activity) {
        return activity.loader;
    }

    /** Asks for the page pageNo of the signed-in user's note resources. */
    public static void loadResources(NoteResourceActivity activity, boolean refresh) {
        // A refresh restarts at page 0. Otherwise pageNo is sent as it stands, so moving it to the
        // next page is left to the caller.
        if (refresh) {
            activity.pageNo = 0;
        }
        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/getnoteresource");
        // The user id comes from the same preferences that NoteListActivity.onCreate writes; "" is
        // used when none is stored.
        request.addParam("userid", activity.getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(AppConfig.UserInfoPrefs.KEY_USER_ID, ""));
        request.addParam("page", activity.pageNo);
        request.addParam("size", PAGE_SIZE);
        DbFactory.getHttpClient().get(request, new NoteResourceDataCallback(activity));
        // The refresh spinner is stopped as soon as the request has been handed off, not when the
        // answer arrives.
        activity.refreshLayout.setRefreshing(false);
    }
}
