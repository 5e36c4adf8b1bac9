/*
 * Filters the account's saved channels by name as the user types and opens a picked result in
 * RssChannelContentActivity. onCreate loads every channel once into channels; after that, each
 * text change calls search, which rebuilds results and the adapter's rows together. The two are
 * kept in the same order, so a click position in the list indexes straight into results.
 */
package com.elnoren.mobile.main.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import rss.task.ChannelConverter;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the user's saved newspapers (the categories given in the "cataIds" extra, all when
 * absent) by name as the keyword is typed; a result opens the channel.
 */
public class NewspaperSearchActivity extends Activity {
    /**
     * Loaded once in onCreate; later typing only filters this list and never queries the store
     * again.
     */
    public List<RssChannelInfo> channels = new ArrayList<>();
    /**
     * Parallel to the adapter's rows: entry i is the channel whose name is shown in row i.
     */
    public List<RssChannelInfo> results = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspaper_search);
        int[] cataIds = getIntent().getIntArrayExtra("cataIds");
        ChannelDao dao = ChannelDao.getInstance(this);
        String fid = AccountManager.getInstance().getAccount().getFid();
        List<RssCollectionsInfo> collections = AccountManager.getInstance().isGuest()
                ? dao.queryCollections(cataIds, fid, false)
                : dao.queryCollectionsByUser(cataIds, fid, AccountManager.getInstance().getAccount().getUid(), false);
        for (RssCollectionsInfo collection : collections) {
            channels.add(ChannelConverter.fromCollection(collection));
        }
        ListView listView = (ListView) findViewById(R.id.lvResults);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewspaperSearchActivity.this, RssChannelContentActivity.class);
                // Relies on results and the adapter rows sharing indexes, so position 2 is the
                // third match.
                intent.putExtra("channelInfo", results.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        EditText keywordView = (EditText) findViewById(R.id.etKeyword);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are dropped, so a keyword made only of spaces clears the
                // list.
                search(s.toString().trim());
            }
        });
    }

    public void search(String keyword) {
        // Both lists are cleared together so that their indexes stay aligned.
        results.clear();
        adapter.clear();
        // An empty keyword leaves the list empty rather than showing every channel.
        if (keyword.length() > 0) {
            for (RssChannelInfo channel : channels) {
                // A plain, case-sensitive substring match: "Daily" matches "China Daily" but not
                // "daily news". Channels without a name never match.
                if (channel.getChannel() != null && channel.getChannel().contains(keyword)) {
                    results.add(channel);
                    adapter.add(channel.getChannel());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
