/*
 * Shows the current account's saved RSS collections as a grid of journals and opens the picked one
 * in RssChannelContentActivity. onCreate builds a SubjectAdapter over the shared journals list,
 * then calls loadChannels, which refills that same list in place and notifies the adapter, so the
 * adapter must exist before loadChannels runs. Taps on the grid come back through select.
 * openSearch hands this screen's category ids on to NewspaperSearchActivity.
 */
package com.elnoren.mobile.main.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import app.home.adapter.JournalSearchClickListener;
import app.home.adapter.ResourceAdapter;
import app.home.adapter.SubjectAdapter;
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
 * The user's journals (the categories given in the "cataIds" extra, all when absent), with a
 * search bar that opens the search over them.
 */
public class MyJournals extends Activity implements ResourceAdapter.Selector {
    /**
     * Backs the grid's adapter. It is cleared and refilled rather than replaced, so the adapter
     * keeps seeing the current items.
     */
    public List<IResourceInfo> journals = new ArrayList<>();
    public SubjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resources);
        findViewById(R.id.searchBar).setOnClickListener(new JournalSearchClickListener(this));
        GridView grid = (GridView) findViewById(R.id.gvResources);
        adapter = new SubjectAdapter(this, journals);
        adapter.setSelector(this);
        grid.setAdapter(adapter);
        loadChannels();
    }

    public void loadChannels() {
        // A missing extra gives null, which is passed to the queries as it is.
        int[] cataIds = getIntent().getIntArrayExtra("cataIds");
        ChannelDao dao = ChannelDao.getInstance(this);
        String fid = AccountManager.getInstance().getAccount().getFid();
        // A guest account is queried by fid alone; a signed-in account also narrows the query by
        // its uid.
        List<RssCollectionsInfo> collections = AccountManager.getInstance().isGuest()
                ? dao.queryCollections(cataIds, fid, false)
                : dao.queryCollectionsByUser(cataIds, fid, AccountManager.getInstance().getAccount().getUid(), false);
        journals.clear();
        for (RssCollectionsInfo collection : collections) {
            journals.add(ChannelConverter.fromCollection(collection));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void select(int position, boolean fromIcon) {
        // Positions at or past the end are ignored, so position 3 on a 3-item list opens nothing.
        if (position >= journals.size()) {
            return;
        }
        Intent intent = new Intent(this, RssChannelContentActivity.class);
        intent.putExtra("channelInfo", (java.io.Serializable) journals.get(position));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /** Opens the search over the same categories as this screen. */
    public static void openSearch(MyJournals journals) {
        Intent intent = new Intent(journals, NewspaperSearchActivity.class);
        // Forwards the extra unchanged, including null when this screen received none.
        intent.putExtra("cataIds", journals.getIntent().getIntArrayExtra("cataIds"));
        journals.startActivity(intent);
    }
}
