/*
 * Lists the users who praised a notice, a page at a time. onCreate reads noticeId and praiseCount,
 * titles the screen with the count, and wires the pull-to-refresh list and the retry area to
 * outside listener classes that get this activity. loadPage picks its offset from the refreshing
 * flag and the number of users held, and every answer goes to PraiseUserLoader. The loader clears
 * old rows on a refresh, ends the refresh indicator, and either shows the retry area or passes the
 * page to PraiseUserListTask. The static accessors let those outside classes read and change state
 * such as refreshing and users.
 */
package com.elnoren.mobile.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.task.BaseAsyncTask;
import app.common.task.FlowerFetchTask;
import app.notice.ui.PraiseBackClickListener;
import app.notice.ui.PraiseRefreshListener;
import app.notice.ui.PraiseUserRefreshTask;
import app.notice.ui.PraiseUserClickListener;
import app.notice.ui.PraiseUserClickListener2;
import app.notice.ui.PraiseUserListTask;
import app.notice.ui.PraiseUserRefreshListener;
import app.notice.ui.PraiseUserReloadTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NotePraiseUser;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知点赞的人：intent 带 noticeId 与 praiseCount；下拉从头重取，滑到底按页追加；加载失败时点重试区域再取一次。
 */
public class NoticePraiseUserActivity extends FragmentActivity {
    /**
     * Users asked for per request. The next offset is users.size(), not a page number times this
     * value.
     */
    public static final int PAGE_SIZE = 20;

    public int noticeId;
    public int praiseCount;
    /**
     * While true, loadPage asks from offset 0, loadNextPage does nothing, and the loader clears
     * users when the answer comes.
     */
    public boolean refreshing;
    public PullToRefreshAndLoadListView listView;
    public View reloadView;
    /**
     * Rows shown by UserAdapter; the size of this list is the offset of the next page.
     */
    public List<NotePraiseUser> users = new ArrayList<>();
    public UserAdapter userAdapter;
    public PraiseUserLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_praise_user);
        noticeId = getIntent().getIntExtra("noticeId", 0);
        praiseCount = getIntent().getIntExtra("praiseCount", 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.notice_praise_users, praiseCount));
        ((Button) findViewById(R.id.btnLeft)).setOnClickListener(new PraiseBackClickListener(this));
        reloadView = findViewById(R.id.viewReload);
        // Tapping the retry area goes through PraiseUserClickListener2 with this activity.
        reloadView.setOnClickListener(new PraiseUserClickListener2(this));
        listView = (PullToRefreshAndLoadListView) findViewById(R.id.listView);
        userAdapter = new UserAdapter();
        listView.setAdapter(userAdapter);
        listView.setOnRefreshListener(new PraiseRefreshListener(this));
        // Reaching the list's end goes through PraiseUserRefreshListener.
        listView.setLoadNextPageListener(new PraiseUserRefreshListener(this));
        listView.setOnItemClickListener(new PraiseUserClickListener(this));
        loader = new PraiseUserLoader(this);
        // The first page comes through the list's own pull-to-refresh, showing its header.
        listView.post(new PraiseUserReloadTask(loader));
    }

    /**
     * Asks for the page after the users already shown; a refresh starts again from the first one.
     */
    private void loadPage() {
        // Example: with 40 users shown, the next request starts at 40 and asks for 20. A refresh
        // starts at 0 and leaves the old 40 on screen until the answer arrives.
        int start = refreshing ? 0 : users.size();
        String url = ApiUrls.buildNoticePraisesUrl(noticeId, start, PAGE_SIZE);
        // The answer is parsed into NotePraiseUser items and always delivered to the one shared
        // loader.
        new FlowerFetchTask<>(this, url, NotePraiseUser.class, loader).execute();
    }

    public void loadNextPage() {
        // While a refresh is outstanding, no page is appended to a list the refresh is about to
        // clear.
        if (!refreshing) {
            loadPage();
        }
    }

    private void openUserInfo(String uid, String puid) {
        Intent intent = new Intent(this, LoginInfoActivity.class);
        // String concatenation turns a null uid or puid into the text "null".
        intent.putExtra("uid", "" + uid);
        intent.putExtra("puid", "" + puid);
        startActivity(intent);
    }

    public static BaseAdapter getUserAdapter(NoticePraiseUserActivity activity) {
        return activity.userAdapter;
    }

    public static BaseAdapter getAdapter(NoticePraiseUserActivity activity) {
        return activity.userAdapter;
    }

    public static Activity getHostActivity(NoticePraiseUserActivity activity) {
        return activity;
    }

    /**
     * Appends in the order given; the raw List means element types are not checked here.
     */
    public static void addUsers(NoticePraiseUserActivity activity, List users) {
        activity.users.addAll(users);
    }

    /**
     * Set to true before a refresh request so that loadPage starts from 0.
     */
    public static void setRefreshing(NoticePraiseUserActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    public static void loadPraiseUsers(NoticePraiseUserActivity activity) {
        activity.loadPage();
    }

    /**
     * Sends the same request as loadPraiseUsers, using whatever refreshing state is set.
     */
    public static void retryLoading(NoticePraiseUserActivity activity) {
        activity.loadPage();
    }

    public static PullToRefreshAndLoadListView getListView(NoticePraiseUserActivity activity) {
        return activity.listView;
    }

    public static View getReloadView(NoticePraiseUserActivity activity) {
        return activity.reloadView;
    }

    public static void openUserInfo(NoticePraiseUserActivity activity, String uid, String puid) {
        activity.openUserInfo(uid, puid);
    }

    /**
     * Gets each fetched page: a refresh drops the old users first, a failure (no answer, or a result
     * other than 1) shows the retry area,
     * and the page itself is added by PraiseUserListTask.
     */
    public static class PraiseUserLoader extends BaseAsyncTask {
        public final NoticePraiseUserActivity activity;

        public PraiseUserLoader(NoticePraiseUserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPostExecute(Object result) {
            // Old rows are dropped only once the answer arrives, and the flag is reset even when
            // the answer is a failure.
            if (activity.refreshing) {
                activity.users.clear();
                activity.refreshing = false;
            }
            // Stops the refresh indicator on both success and failure.
            activity.listView.onRefreshComplete();
            // A null result means no answer at all. Otherwise the result is read as a TDataList,
            // where only 1 counts as success; for example, a result of 0 shows the retry area.
            if (result == null || ((com.fanzhou.to.TDataList) result).getResult() != 1) {
                activity.reloadView.setVisibility(View.VISIBLE);
                // On failure, PraiseUserRefreshTask is still given a null result.
                new PraiseUserRefreshTask(activity).onPostExecute(null);
                return;
            }
            // The whole result object is handed on, so adding the page is left to
            // PraiseUserListTask.
            new PraiseUserListTask(activity).onPostExecute(result);
        }
    }

    /**
     * One row per user: name, and the school under it.
     */
    public class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; rows have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates the platform two-line row only when no recycled view is offered; text1
                // holds the name and text2 the school.
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            NotePraiseUser user = users.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(user.getCreateUserName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(user.getSchoolName());
            return convertView;
        }
    }
}
