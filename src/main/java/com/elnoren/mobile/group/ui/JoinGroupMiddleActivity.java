/*
 * Loads the group named by the intent, then opens its topics, shows the apply dialog or joins it,
 * depending on the group's flags. Both network steps go through load, which runs a DataLoader on
 * the request URL and routes the result by loader id: LOADER_GROUP stores the group and calls
 * showGroup, and LOADER_JOIN counts as a successful join. Failures write the message into
 * messageView and keep the screen open. onJoinSuccess opens the topic list and finishes this
 * screen through the handler.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.group.listener.GroupNavigator;
import app.group.listener2.FinishActivityTask;
import app.group.listener2.JoinGroupCallback;
import app.group.listener2.JoinGroupLoadListener;
import app.group.reply.GroupApplyRequester2;

/**
 * Between a link to a group ("groupId", "bbsid") and the group: loads it, joins it (or asks the owner, for a
 * group that checks its members) and opens its topics.
 */
public class JoinGroupMiddleActivity extends FragmentActivity {

    /**
     * Loader ids; onLoadFinished uses them to tell the group load from the join request.
     */
    public static final int LOADER_GROUP = 65329;
    public static final int LOADER_JOIN = 65330;

    public Group group;
    public final Handler handler = new Handler();
    public View loadingView;
    public TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_middle);
        loadingView = findViewById(R.id.pbLoading);
        messageView = (TextView) findViewById(R.id.tvMessage);
        String groupId = getIntent().getStringExtra("groupId");
        // Without a group id or a signed-in account nothing can be loaded, so the screen closes at
        // once.
        if (groupId == null || AccountManager.getInstance().getCurrentAccount() == null) {
            finish();
            return;
        }
        // The bbsid extra is passed on as found, even when it is absent.
        load(LOADER_GROUP, ApiUrls.getCircleUrl(groupId, getIntent().getStringExtra("bbsid"),
                AccountManager.getInstance().getCurrentAccount().getPuid(), 256));
    }

    private void load(int id, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        loadingView.setVisibility(View.VISIBLE);
        // Destroying first makes initLoader build a fresh loader with the new URL instead of
        // reusing a finished one with the same id.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int loaderId, Bundle bundle) {
                DataLoader loader = new DataLoader(JoinGroupMiddleActivity.this, bundle);
                loader.setOnCompleteListener(new JoinGroupLoadListener(JoinGroupMiddleActivity.this));
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // The loader is dropped as soon as its result arrives, so each result is handled
                // once.
                getSupportLoaderManager().destroyLoader(loader.getId());
                loadingView.setVisibility(View.GONE);
                // Any status other than 1 stops here, showing the server message or a generic
                // failure text.
                if (result.getStatus() != 1) {
                    messageView.setText(result.getMessage() == null ? getString(R.string.loading_failed) : result.getMessage());
                    return;
                }
                if (loader.getId() == LOADER_GROUP) {
                    group = (Group) result.getData();
                    showGroup();
                } else {
                    onJoinSuccess(JoinGroupMiddleActivity.this);
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void showGroup() {
        messageView.setText(group.getName());
        // A member (status_join 1) goes straight in; a group with isCheck 1 needs an application;
        // any other group is joined directly through LOADER_JOIN.
        if (group.getStatus_join() == 1) {
            onJoinSuccess(this);
        } else if (group.getIsCheck() == 1) {
            Bundle data = new Bundle();
            data.putParcelable("group", group);
            // The apply dialog receives the loaded group under "group", and its outcome goes to
            // JoinGroupCallback.
            GroupApplyRequester2 requester = GroupApplyRequester2.newInstance(data);
            requester.setCallback(new JoinGroupCallback(this));
            requester.show(getSupportFragmentManager(), "apply");
        } else {
            load(LOADER_JOIN, ApiUrls.joinCircleAsTypeUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId()));
        }
    }

    /** Opens the group's topics and closes this screen once that one has started. */
    public static void onJoinSuccess(JoinGroupMiddleActivity activity) {
        // With no group loaded, it shows the applied notice instead of opening topics.
        if (activity.group != null) {
            GroupNavigator.openTopicList(activity, activity.group);
        } else {
            ToastUtils2.show(activity, activity.getString(R.string.group_join_applied));
        }
        // Finishing is posted to the handler so that it runs after the navigation call has
        // returned.
        activity.handler.post(new FinishActivityTask(activity));
    }

    public static Context getContext(JoinGroupMiddleActivity activity) {
        return activity;
    }

    public static Context getParseContext(JoinGroupMiddleActivity activity) {
        // Returns the application context, which outlives this activity.
        return activity.getApplicationContext();
    }
}
