/*
 * onCreate wires the list, adapter and listeners, then loadData runs a FlowerFetchTask whose
 * result goes to ListOwner.onPostExecute. That appends the page to praiseUsers and then
 * loadFlowers asks FlowerManager for the flowers of just that page, which arrive through
 * PraiseUsersCallback. praiseUsers and userList are the same lists the adapter shows, so they are
 * changed in place and the adapter is notified. refreshUsers clears both lists so the next request
 * starts from the first page.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.task.BaseAsyncTask;
import app.common.task.FlowerFetchTask;
import app.common.util.ActivityUtils;
import app.contacts.ContactManager;
import app.flower.detail.FlowerManager;
import app.group.listener2.BackClickListener2;
import app.group.listener2.PraiseDismissListener;
import app.group.listener2.PraiseUserAdapter2;
import app.group.listener2.PraiseUserCallbackImpl;
import app.group.listener2.PraiseUsersCallback;
import app.group.listener2.RefreshListener2;
import app.login.avatar.LoginInfoNavigator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题点赞的人: the users who praised a topic ("topicId", "praiseCount" in the intent), page by
 * page, with the flowers each of them has; pulling the list down loads it again, and a failed
 * load shows a tip that loads again when tapped.
 */
public class PraiseUserActivity extends FragmentActivity {
    /**
     * Both the page requested and the end test: a page shorter than this means there is nothing
     * more to load.
     */
    public static final int PAGE_SIZE = 20;

    public long topicId;
    public int praiseCount;
    public PullToRefreshAndLoadListView listView;
    public View tipView;
    /**
     * Passed to the adapter in onCreate, so it is only ever cleared or appended to, never
     * replaced.
     */
    public List<PraiseUser> praiseUsers = new ArrayList<>();
    public List<UserFlower> userList = new ArrayList<>();
    public PraiseUserAdapter2 adapter;
    public ListOwner listOwner;

    /** Takes a loaded page of praise users into the list and asks for their flowers. */
    public static class ListOwner extends BaseAsyncTask {
        public final PraiseUserActivity outer;

        public ListOwner(PraiseUserActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onPostExecute(Object result) {
            // Results that arrive after the activity is no longer valid are dropped.
            if (ActivityUtils.isInvalid(outer)) {
                return;
            }
            // The pull-down state ends whether or not the page loaded.
            outer.listView.onRefreshComplete();
            TDataList<PraiseUser> data = (TDataList<PraiseUser>) result;
            // On a failed or empty response the reload tip is shown and the rows already loaded
            // stay.
            if (data == null || data.getData() == null || data.getData().getList() == null) {
                outer.tipView.setVisibility(View.VISIBLE);
                return;
            }
            List<PraiseUser> page = data.getData().getList();
            outer.praiseUsers.addAll(page);
            outer.adapter.notifyDataSetChanged();
            // A full page of 20 leaves loading more on; a page of 13 turns it off.
            outer.listView.setHasMoreData(page.size() >= PAGE_SIZE);
            loadFlowers(outer, page);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_user);
        topicId = getIntent().getLongExtra("topicId", 0);
        praiseCount = getIntent().getIntExtra("praiseCount", 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.topic_praise_users, praiseCount));
        ((Button) findViewById(R.id.btnLeft)).setOnClickListener(new BackClickListener2(this));
        tipView = findViewById(R.id.viewReload);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(new PraiseDismissListener(this));
        listView = (PullToRefreshAndLoadListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new RefreshListener2(this));
        adapter = new PraiseUserAdapter2(this, praiseUsers, userList);
        adapter.setPraiseListener(new PraiseUserCallbackImpl(this));
        listView.setAdapter(adapter);
        // Must exist before loadData, which hands it to the fetch task.
        listOwner = new ListOwner(this);
        loadData(this);
    }

    /** Asks for the page after the users already shown. */
    public static void loadData(PraiseUserActivity activity) {
        // The offset is the number of users already held: with 40 shown, the next request starts
        // at 40.
        String url = ApiUrls.buildTopicPraisesUrl(activity.topicId, activity.praiseUsers.size(), PAGE_SIZE);
        new FlowerFetchTask<>(activity, url, PraiseUser.class, activity.listOwner).execute();
    }

    /** Pulled down: the list starts again from its first page. */
    public static void refreshUsers(PraiseUserActivity activity) {
        // Clearing before loadData makes the offset 0, so the list starts again from its first
        // page.
        activity.praiseUsers.clear();
        activity.userList.clear();
        activity.adapter.notifyDataSetChanged();
        loadData(activity);
    }

    static void loadFlowers(PraiseUserActivity activity, List<PraiseUser> users) {
        StringBuilder uids = new StringBuilder();
        StringBuilder puids = new StringBuilder();
        for (PraiseUser user : users) {
            // A comma goes before every entry but the first, in both strings, so the nth uid and
            // nth puid stay in the same position.
            if (uids.length() > 0) {
                uids.append(",");
                puids.append(",");
            }
            uids.append(user.getUid());
            // A null puid is written as an empty entry to keep the positions aligned: uids 5 and 7
            // with puids null and "p" give "5,7" and ",p".
            puids.append(user.getPuid() == null ? "" : user.getPuid());
        }
        FlowerManager.getInstance().fetchUserFlowers(activity, activity.getSupportLoaderManager(),
                AccountManager.getInstance().getAccount().getUid(), uids.toString(), puids.toString(),
                new PraiseUsersCallback(activity));
    }

    public void addAttention(int uid) {
        // The uid is passed as a string; notifying the adapter redraws the rows afterwards.
        ContactManager.getInstance(this).addAttention(String.valueOf(uid));
        adapter.notifyDataSetChanged();
    }

    /** Opens the user's page, where the profile is shown and attention can be taken back. */
    public static void openUser(PraiseUserActivity activity, String uid, boolean profile) {
        LoginInfoNavigator.startLoginInfoByUid(activity, uid);
    }

    public static PraiseUserAdapter2 getAdapter(PraiseUserActivity activity) {
        return activity.adapter;
    }

    public static List<UserFlower> getUserList(PraiseUserActivity activity) {
        return activity.userList;
    }

    public static View getTipView(PraiseUserActivity activity) {
        return activity.tipView;
    }
}
