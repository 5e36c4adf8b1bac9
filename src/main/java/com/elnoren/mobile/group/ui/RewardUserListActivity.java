/*
 * onCreate checks the topic and account, sets up the adapter and starts loadData. loadData runs
 * LoadTask, which fetches and parses one page of users in the background, replaces users, calls
 * the TaskCallback and then loadFlowers, whose results go to RewardListCallback. users and flowers
 * are the adapter's own lists and are changed in place. Row actions reach the activity through
 * RewardUserActionListener, and updateAttention changes follow state for matching rows.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.RewardListUserBean;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ReaderUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.contacts.loader.AttentionManager;
import app.flower.detail.FlowerManager;
import app.group.listener2.RewardListAdapter;
import app.group.listener2.RewardListBackClickListener;
import app.group.listener2.RewardListCallback;
import app.group.listener2.RewardListClickListener;
import app.group.listener2.RewardListLoadTask;
import app.group.listener2.RewardUserActionListener;

/**
 * Who rewarded a topic ("topicId"), with what and when, and their flowers; a row adds the user as a friend
 * or opens him.
 */
public class RewardUserListActivity extends FragmentActivity {

    /**
     * Only page 1 is asked for, so at most this many users are shown.
     */
    public static final int PAGE_SIZE = 100;

    /**
     * Passed to the adapter in onCreate; cleared and refilled, never replaced.
     */
    public final List<RewardListUserBean> users = new ArrayList<>();
    public final List<UserFlower> flowers = new ArrayList<>();
    public RewardListAdapter adapter;
    public View statusView;
    public View loadingView;
    public String topicId;

    /** Carries the list page to the task that shows the loaded users. */
    public static class LoadCallback {
        public final RewardUserListActivity owner;

        public LoadCallback(RewardUserListActivity owner) {
            this.owner = owner;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_user_list);
        topicId = getIntent().getStringExtra("topicId");
        // Later code reads the current account's uid, so the screen ends at once without a topic
        // or an account.
        if (topicId == null || AccountManager.getInstance().getCurrentAccount() == null) {
            finish();
            return;
        }
        findViewById(R.id.btnLeft).setOnClickListener(new RewardListBackClickListener(this));
        statusView = findViewById(R.id.tvStatus);
        statusView.setOnClickListener(new RewardListClickListener(this));
        loadingView = findViewById(R.id.pbLoading);
        ListView listView = (ListView) findViewById(R.id.lvRewardUsers);
        adapter = new RewardListAdapter(this, users, flowers, AccountManager.getInstance().getCurrentAccount().getUid());
        adapter.setListener(new RewardUserActionListener(this));
        listView.setAdapter(adapter);
        loadData(this);
    }

    public RewardListAdapter getAdapter() {
        return adapter;
    }

    public void showUserInfo(int uid) {
        Intent intent = new Intent(this, LoginInfoActivity.class);
        intent.putExtra("uid", "" + uid);
        startActivity(intent);
    }

    /** The users are read from the server's list; then their flowers are asked for. */
    private class LoadTask extends AsyncTask<String, Void, List<RewardListUserBean>> {
        /**
         * Called with the parsed list before the flowers are asked for.
         */
        private final TaskCallback callback;

        LoadTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<RewardListUserBean> doInBackground(String... params) {
            try {
                String json = NetworkUtils2.requestText(params[0]);
                // A blank reply, a result other than 1 and any parse error all return null, which
                // shows the status view.
                if (StringUtils3.isBlank(json)) {
                    return null;
                }
                JSONObject root = new JSONObject(json);
                if (root.optInt("result") != 1) {
                    return null;
                }
                List<RewardListUserBean> list = new ArrayList<>();
                // A missing "data" object throws here and is caught below, so it also ends as
                // null.
                JSONArray array = root.optJSONObject("data").getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    RewardListUserBean user = new RewardListUserBean();
                    // Missing fields take the opt defaults: 0 for numbers, an empty string for
                    // text.
                    user.setUid(obj.optInt("uid"));
                    user.setName(obj.optString("name"));
                    user.setFid(obj.optString("fid"));
                    user.setPhoto(obj.optString("photo"));
                    user.setPuid(obj.optString("puid"));
                    user.setSchoolName(obj.optString("schoolName"));
                    user.setSex(obj.optInt("sex"));
                    user.setFee(obj.optString("fee"));
                    list.add(user);
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RewardListUserBean> result) {
            loadingView.setVisibility(View.GONE);
            if (result == null) {
                statusView.setVisibility(View.VISIBLE);
                return;
            }
            // The list is replaced, not appended to, so loading again does not repeat rows.
            users.clear();
            users.addAll(result);
            callback.onPostExecute(result);
            loadFlowers();
        }
    }

    private void loadFlowers() {
        StringBuilder uids = new StringBuilder();
        StringBuilder puids = new StringBuilder();
        for (RewardListUserBean user : users) {
            // Every uid and puid is followed by a comma, so uids 3 and 9 give "3,9,".
            uids.append(user.getUid()).append(',');
            puids.append(user.getPuid()).append(',');
        }
        FlowerManager.getInstance().startUserFlowerLoader(this, getSupportLoaderManager(),
                AccountManager.getInstance().getCurrentAccount().getUid(), uids.toString(), puids.toString(),
                new RewardListCallback(this));
    }

    public static void loadData(RewardUserListActivity activity) {
        String url = ReaderUrls.rewardListUrl(AccountManager.getInstance().getCurrentAccount().getUid(), "8",
                activity.topicId, 1, PAGE_SIZE);
        // LoadCallback carries the activity into RewardListLoadTask, which LoadTask calls back as
        // its TaskCallback.
        activity.new LoadTask(new RewardListLoadTask(new LoadCallback(activity))).execute(url);
    }

    public static List<UserFlower> getFlowerList(RewardUserListActivity activity) {
        return activity.flowers;
    }

    public static RewardListAdapter getAdapter(RewardUserListActivity activity) {
        return activity.adapter;
    }

    public static View getStatusView(RewardUserListActivity activity) {
        return activity.statusView;
    }

    /** Marks the user as followed (or not) and shows it on his row. */
    public static void updateAttention(RewardUserListActivity activity, String uid, boolean attention) {
        for (RewardListUserBean user : activity.users) {
            // The uid is compared as a string; every row with that uid is updated, then the
            // adapter is notified once.
            if (uid.equals("" + user.getUid())) {
                AttentionManager.getInstance(activity).updateFollowState(uid, user.getPuid(), attention);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    public static Context getContext(RewardUserListActivity activity) {
        return activity;
    }
}
