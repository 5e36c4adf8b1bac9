/*
 * Shows the current account's saved RSS collections as a grid of newspapers and opens the picked
 * one in RssChannelContentActivity. onCreate wires the search bar and a NewspaperAdapter over the
 * newspapers list, then calls loadChannels. That method fills the list in place and notifies the
 * adapter, so the adapter has to be set first. Taps arrive in select with the grid position.
 */
package com.elnoren.mobile.main.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import app.home.adapter.NewspaperAdapter;
import app.home.adapter.NewspaperSearchClickListener;
import app.home.adapter.ResourceAdapter;
import rss.task.ChannelConverter;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's newspapers (the categories given in the "cataIds" extra, all when absent), with a
 * search bar that opens the newspaper search.
 */
public class MyNewspapers extends Activity implements ResourceAdapter.Selector {
    /**
     * Shared with the adapter, so it is cleared and refilled rather than reassigned.
     */
    public List<IResourceInfo> newspapers = new ArrayList<>();
    public NewspaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resources);
        findViewById(R.id.searchBar).setOnClickListener(new NewspaperSearchClickListener(this));
        GridView grid = (GridView) findViewById(R.id.gvResources);
        adapter = new NewspaperAdapter(this, newspapers);
        adapter.setSelector(this);
        grid.setAdapter(adapter);
        loadChannels();
    }

    public void loadChannels() {
        int[] cataIds = getIntent().getIntArrayExtra("cataIds");
        ChannelDao dao = ChannelDao.getInstance(this);
        String fid = AccountManager.getInstance().getAccount().getFid();
        // A guest account is queried by fid only; otherwise the uid narrows the query too. A null
        // cataIds is passed through as it is.
        List<RssCollectionsInfo> collections = AccountManager.getInstance().isGuest()
                ? dao.queryCollections(cataIds, fid, false)
                : dao.queryCollectionsByUser(cataIds, fid, AccountManager.getInstance().getAccount().getUid(), false);
        newspapers.clear();
        for (RssCollectionsInfo collection : collections) {
            newspapers.add(ChannelConverter.fromCollection(collection));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void select(int position, boolean fromIcon) {
        // A position equal to or beyond the size, such as 5 on a 5-item list, is dropped without
        // opening anything.
        if (position >= newspapers.size()) {
            return;
        }
        Intent intent = new Intent(this, RssChannelContentActivity.class);
        intent.putExtra("channelInfo", (java.io.Serializable) newspapers.get(position));
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
