/*
 * Decides which fragment shows a group's topics. With a parcelled group in the extras it posts a
 * TopicListFragmentRunnable straight away; otherwise it builds a Group from the id extras and
 * loads it through a DataLoader first. The static helpers let that runnable read the group and
 * create either the list fragment or the empty fragment. Whichever is created is kept in the
 * fragment field, so activity results can be forwarded to it.
 */
package com.elnoren.mobile.group.branch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.mobile.ApiUrls;
import app.group.listener.TopicListBackClickListener;
import app.group.listener.TopicListFragmentRunnable;
import app.group.listener.TopicListLoadListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

/**
 * 小组的话题列表，显示ResourceTopicListFragment；extras（"group" 或 "groupId"/"bbsId"/"name"，
 * 可选 "validateMsgId"、"courseGroupInfo"）作为它的参数。只给了id时先加载小组（loader 39152），
 * 有记录的小组显示话题列表，没有的显示空页面。本页的返回只在加载小组时和空页面上显示，话题列表有它自己的标题栏。
 */
public class TopicListActivity extends FragmentActivity {

    /**
     * Loader id passed to restartLoader and destroyed again once its result arrives.
     */
    public static final int LOADER_GROUP = 39152;

    /**
     * The group shown. It is the parcelled one from the extras, a stub holding only id, bbsId and
     * name, or the group the loader returned.
     */
    private Group topicList;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_topic_list);
        findViewById(R.id.btnLeft).setOnClickListener(new TopicListBackClickListener(this));
        // After a recreation the restored fragment is reused and nothing loads again; topicList
        // stays null in this path.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment instanceof ResourceTopicListFragment) {
                findViewById(R.id.btnLeft).setVisibility(View.GONE);
            }
            return;
        }
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        topicList = extras.getParcelable("group");
        if (topicList != null) {
            // Posted to the decor view, so the runnable runs on the main thread after onCreate
            // returns rather than inside it.
            getWindow().getDecorView().post(new TopicListFragmentRunnable(this, true));
            return;
        }
        topicList = new Group();
        topicList.setId(extras.getString("groupId"));
        topicList.setBbsid(extras.getString("bbsId"));
        topicList.setName(extras.getString("name"));
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.getCircleUrl(topicList.getId(), topicList.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), 0x100));
        // restartLoader discards any earlier loader with this id, so the args built here are the
        // ones actually used.
        getSupportLoaderManager().restartLoader(LOADER_GROUP, args, new GroupLoaderCallbacks());
    }

    /** Results of screens started by this activity (the group resources) reach the topic list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only to an attached fragment; while the group is still loading, fragment is
        // null and the result is dropped.
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Group getTopicList(TopicListActivity activity) {
        return activity.topicList;
    }

    public static Fragment createListFragment(TopicListActivity activity) {
        // Starts from a copy of all extras, so the list fragment also receives the optional ones.
        // It then puts the current group under "group", which replaces a parcelled group with the
        // loaded one.
        Bundle args = activity.getIntent().getExtras() == null ? new Bundle() : new Bundle(activity.getIntent().getExtras());
        args.putParcelable("group", activity.topicList);
        activity.fragment = new ResourceTopicListFragment();
        activity.fragment.setArguments(args);
        // The list shows its own title bar with its back.
        activity.findViewById(R.id.btnLeft).setVisibility(View.GONE);
        return activity.fragment;
    }

    public static Fragment createEmptyFragment(TopicListActivity activity) {
        activity.fragment = new EmptyFragment();
        return activity.fragment;
    }

    /**
     * Takes the loaded group; when it could not be loaded the list is shown with the ids alone
     * and loads the group itself.
     */
    private class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(TopicListActivity.this, args);
            loader.setOnCompleteListener(new TopicListLoadListener(TopicListActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed right after its one result is taken, so the loader manager keeps nothing
            // under this id afterwards.
            getSupportLoaderManager().destroyLoader(loader.getId());
            // Counts as loaded only for status 1 with a Group as data. For example, status 1 with
            // other data keeps the stub group, and the flag passed on is then true, the same as
            // for a group that came from the extras.
            boolean loaded = result.getStatus() == 1 && result.getData() instanceof Group;
            if (loaded) {
                topicList = (Group) result.getData();
            }
            getWindow().getDecorView().post(new TopicListFragmentRunnable(TopicListActivity.this, !loaded));
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Shown for a group that has no records.
     */
    public static class EmptyFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(R.string.has_no_data);
            return text;
        }
    }
}
