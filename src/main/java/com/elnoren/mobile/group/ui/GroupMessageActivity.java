/*
 * Shows at most one GroupMessage, held by the shared GroupMessageLoader singleton, in a ListView.
 * The list is redrawn whenever the loader reports completion to the listener registered in
 * onCreate. Agree and refuse both go through respond, which restarts loader 1 with a
 * validate-action URL. ReviewCallback then records the answer on the item and toasts the server's
 * text. onDestroy unregisters only if the loader's listener is still this activity.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;


import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.group.listener2.GroupMessageAdapter;
import app.group.reply.GroupMessageLoader;

import com.elnoren.mobile.group.GroupMessage;
import com.elnoren.mobile.group.ResponseResult;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the group messages (join requests and their review) that GroupMessageLoader brings; opened
 * from the conversation list and from a type-32 push ("from" 1 in the "args" bundle).
 */
public class GroupMessageActivity extends AppCompatActivity implements GroupMessageLoader.LoadCompleteListener,
        GroupMessageAdapter.OnGroupMessageActionListener {

    private final List<GroupMessage> messages = new ArrayList<>();
    private GroupMessageAdapter adapter;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        // Without the "args" bundle, from falls back to 0.
        from = args == null ? 0 : args.getInt("from");
        ListView listView = new ListView(this);
        // The adapter holds the same messages list that showMessages refills, so
        // notifyDataSetChanged alone redraws it.
        adapter = new GroupMessageAdapter(this, messages, new ArrayList<com.elnoren.mobile.resource.flower.UserFlower>());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        GroupMessageLoader loader = GroupMessageLoader.getInstance();
        // The listener is registered before the load starts, so this load's completion reaches
        // onLoadComplete.
        loader.setListener(this);
        // Shows whatever the loader already holds while the new load runs.
        showMessages();
        loader.loadGroupMessage(this, getSupportLoaderManager());
    }

    @Override
    public void onLoadComplete() {
        showMessages();
    }

    /**
     * The join-request review buttons of the rows pass 1 (agree) or -1 (refuse): a group join
     * request is answered like the other validate messages, by validateAction with the request's id.
     */
    @Override
    public void onApprove(GroupMessage item, int action) {
        respond(item, action);
    }

    @Override
    public void onReject(GroupMessage item, int action) {
        respond(item, action);
    }

    private void respond(GroupMessage item, int action) {
        // initLoader reuses an existing loader with the same id and ignores new arguments.
        // Destroying id 1 first makes each answer build a new loader with its own URL.
        getSupportLoaderManager().destroyLoader(1);
        Bundle bundle = new Bundle();
        // Example: item id 42 refused passes "42" and "-1" to getValidateActionUrl.
        bundle.putString("url", ApiUrls.getValidateActionUrl(this, item.getId() + "", action + ""));
        getSupportLoaderManager().initLoader(1, bundle, new ReviewCallback(item, action));
    }

    /** Marks the row agreed or refused when the server took the answer; else says why not. */
    private class ReviewCallback implements LoaderManager.LoaderCallbacks<TData<ResponseResult>> {
        private final GroupMessage item;
        private final int action;

        ReviewCallback(GroupMessage item, int action) {
            this.item = item;
            this.action = action;
        }

        @Override
        public Loader<TData<ResponseResult>> onCreateLoader(int id, Bundle args) {
            return new DepDataLoader<ResponseResult>(GroupMessageActivity.this, args, ResponseResult.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TData<ResponseResult>> loader, TData<ResponseResult> data) {
            // The loader is dropped once its result arrives, so it is not delivered again and the
            // next answer starts clean.
            getSupportLoaderManager().destroyLoader(1);
            // Result 1 is success: isCheck takes the action (1 or -1) and the server's message is
            // toasted. Any other result toasts the error message and leaves the item unchanged.
            if (data.getResult() == 1) {
                item.setIsCheck(action);
                ToastUtils2.showText(GroupMessageActivity.this, data.getMsg());
            } else {
                ToastUtils2.showText(GroupMessageActivity.this, data.getErrorMsg());
            }
            // The list redraws after both outcomes.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<TData<ResponseResult>> loader) {
        }
    }

    private void showMessages() {
        // The list ends up holding just the loader's current message, or nothing when it has none.
        GroupMessage message = GroupMessageLoader.getInstance().getGroupMessage(this);
        messages.clear();
        if (message != null) {
            messages.add(message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        GroupMessageLoader loader = GroupMessageLoader.getInstance();
        // The loader is shared, so another instance may have registered since. Clearing only this
        // activity's own registration avoids cutting that one off, while still removing the
        // reference to this destroyed activity.
        if (loader.getListener() == this) {
            loader.setListener(null);
        }
        super.onDestroy();
    }
}
