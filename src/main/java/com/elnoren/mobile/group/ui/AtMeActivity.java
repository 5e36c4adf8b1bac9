/*
 * Shows the user's mentions as a paged list backed by atMeList. loadPage builds the list URL for
 * one page and restarts the single loader LOADER_AT_ME, whose DataLoader has ListParser turn the
 * answer into AtMe items, and showPage then replaces the list (page 1) or extends it (later
 * pages). The field page holds the page being loaded or last shown. The listener classes are each
 * built with this activity and use the static methods to reload, load the next page, open a tapped
 * mention and reach the adapter and footer.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.AsyncLoader2;
import app.group.listener2.AtMeBackClickListener;
import app.group.listener2.AtMeClickListener;
import app.group.listener2.AtMeFooterListener;
import app.group.listener2.AtMeItemClickListener;
import app.group.listener2.AtMeReadListener;
import app.group.listener2.AtMeScrollListener;
import app.group.reply.AtMeAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtMe;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages in which the user was @-mentioned, a page at a time. Opening one marks it read and
 * goes to what it was written in.
 */
public class AtMeActivity extends FragmentActivity {

    /**
     * Id of the one list loader; loadPage destroys and re-creates it, so each page gets a fresh
     * loader with its own URL.
     */
    public static final int LOADER_AT_ME = 1;
    /**
     * Items asked for per page; in showPage a page that returns fewer than this counts as the last
     * one.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Shared with atMeAdapter. showPage changes it in place and then notifies the adapter, so the
     * field is final and is never replaced.
     */
    public final List<AtMe> atMeList = new ArrayList<>();
    public AtMeAdapter atMeAdapter;
    public ListView listView;
    public ViewTopicListFooter footer;
    public View loadingView;
    public TextView reloadView;
    public TextView emptyView;
    /**
     * Starts at 1 and is set by loadPage before the request goes out. showPage steps it back when
     * a later page fails, so the next loadNextPage asks for the same page again.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_me);
        findViewById(R.id.btnLeft).setOnClickListener(new AtMeBackClickListener(this));
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.at_me_title);
        loadingView = findViewById(R.id.pbLoading);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        emptyView.setText(R.string.at_me_empty);
        reloadView = (TextView) findViewById(R.id.viewReload);
        reloadView.setText(R.string.at_me_reload);
        reloadView.setOnClickListener(new AtMeClickListener(this));
        listView = (ListView) findViewById(R.id.lvAtMe);
        // The footer is added before setAdapter, because older ListView versions accept footer
        // views only before an adapter is set.
        footer = new ViewTopicListFooter(this);
        footer.setTopicListFooterListener(new AtMeFooterListener(this));
        listView.addFooterView(footer);
        atMeAdapter = new AtMeAdapter(this, atMeList);
        listView.setAdapter(atMeAdapter);
        listView.setOnItemClickListener(new AtMeItemClickListener(this));
        listView.setOnScrollListener(new AtMeScrollListener(this));
        // The first page loads at once, which also shows the loading view.
        loadPage(1);
    }

    /**
     * The reload view was tapped: the list loads again from its first page.
     */
    public static void handleClick(AtMeActivity activity) {
        activity.loadPage(1);
    }

    /**
     * Asks for page + 1. If page is 2, page 3 is requested and page becomes 3; if that request
     * fails, showPage brings it back to 2.
     */
    public static void loadNextPage(AtMeActivity activity) {
        activity.loadPage(activity.page + 1);
    }

    public static AtMeAdapter getAtMeAdapter(AtMeActivity activity) {
        return activity.atMeAdapter;
    }

    public static ViewTopicListFooter getLoadMoreTask(AtMeActivity activity) {
        return activity.footer;
    }

    /**
     * An unread mention is marked read on the server (the row updates when that succeeds), then
     * what it was written in opens.
     */
    public static void openAtMe(AtMeActivity activity, AtMe atMe) {
        // Nothing happens for a null item.
        if (atMe == null) {
            return;
        }
        // Only unread items (isRead 0) send the read request. The item is opened below in either
        // case, without waiting for that request to finish.
        if (atMe.getIsRead() == 0) {
            AsyncLoader2 loader = new AsyncLoader2();
            loader.setListener(new AtMeReadListener(activity, atMe));
            loader.loadInBackground(ApiUrls.getReadAtMeUrl(AccountManager.getInstance().getAccount().getPuid(), atMe.getId()), 0);
        }
        new app.group.reply.AtMeClickListener(activity.atMeAdapter, atMe).onClick(activity.listView);
    }

    /**
     * Records the page first, so showPage can tell whether to replace or append. Only page 1 shows
     * the full loading state and hides the reload and empty views; later pages keep the list
     * visible.
     */
    private void loadPage(int page) {
        this.page = page;
        if (page == 1) {
            loadingView.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.getAtMeListUrl(AccountManager.getInstance().getAccount().getPuid(), page, PAGE_SIZE));
        // Destroying first is needed because initLoader on an id that already exists reuses that
        // loader and its old args, which would return the old page instead of the new URL.
        getSupportLoaderManager().destroyLoader(LOADER_AT_ME);
        getSupportLoaderManager().initLoader(LOADER_AT_ME, args, new AtMeLoaderCallbacks());
    }

    private void showPage(Result result) {
        loadingView.setVisibility(View.GONE);
        // Any status other than 1 counts as failure, and the list is left as it was.
        if (result.getStatus() != 1) {
            footer.setLoadState(true, false);
            // When the first page fails, the reload view is the only way to try again. When a
            // later page fails, page steps back so the same page can be asked for again.
            if (page == 1) {
                reloadView.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
            // The server's message is shown only when it has text.
            if (!StringUtils3.isEmpty(result.getMessage())) {
                ToastUtils2.showText(this, result.getMessage());
            }
            return;
        }
        // The cast holds because ListParser parsed this result as a list of AtMe.
        ListData<AtMe> data = (ListData<AtMe>) result.getData();
        // Page 1 clears the list first, so a reload replaces the rows instead of adding
        // duplicates.
        if (page == 1) {
            atMeList.clear();
        }
        atMeList.addAll(data.getList());
        atMeAdapter.notifyDataSetChanged();
        // The first argument is true only when the page came back full: 20 of 20 means more may
        // follow, 19 means this was the last page. The second argument says whether the list holds
        // anything.
        footer.setLoadState(data.getList().size() >= PAGE_SIZE, !atMeList.isEmpty());
        // The empty view shows only when the merged list has no items at all.
        emptyView.setVisibility(atMeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class AtMeLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(AtMeActivity.this, args);
            loader.setOnCompleteListener(new ListParser());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The finished loader is destroyed so it cannot deliver this result a second time, and
            // its id is free for the next page.
            getSupportLoaderManager().destroyLoader(loader.getId());
            showPage(result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Runs when DataLoader completes, turning the raw result into AtMe list data before
     * onLoadFinished reads it.
     */
    private static class ListParser implements DataLoader.OnCompleteListener {
        @Override
        public void onCompleteInBackground(android.content.Context context, int id, Result result) {
            DataParser.parseList(context, result, AtMe.class);
        }
    }
}
