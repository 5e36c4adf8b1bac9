package com.elnoren.mobile.contentcenter.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.List;

import rss.task.data.ChannelDao;

/**
 * 内容中心的有声读物栏目："cata"（RssCataInfo）给出栏目名称和资源类型；列出当前账号收藏的该类型
 * 频道，点击一个频道打开它的内容。
 */
public class ContentCenterAudioActivity extends FragmentActivity {

    private final List<RssCollectionsInfo> channels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private RssCataInfo cata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        cata = (RssCataInfo) getIntent().getSerializableExtra("cata");
        if (cata == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(cata.getCataName());
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChannel(channels.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadChannels();
    }

    private void loadChannels() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        channels.clear();
        adapter.clear();
        for (RssCollectionsInfo info : ChannelDao.getInstance(this).queryCollections(account.getFid(), account.getUid())) {
            if (info.getResourceType() == cata.getResourceType()) {
                channels.add(info);
                adapter.add(info.getSiteName());
            }
        }
        TextView emptyView = (TextView) findViewById(R.id.tvEmpty);
        emptyView.setText(R.string.message_no_data);
        emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChannel(RssCollectionsInfo info) {
        RssChannelInfo channel = new RssChannelInfo();
        channel.setUuid(info.getSiteId());
        channel.setChannel(info.getSiteName());
        channel.setLogoUrl(info.getLogoUrl());
        channel.setCataId(info.getCateId());
        channel.setCataName(info.getCateName());
        channel.setResourceType(info.getResourceType());
        channel.setAddState(2);
        Intent intent = new Intent(this, RssChannelContentActivity.class);
        intent.putExtra("channelInfo", channel);
        startActivity(intent);
    }
}
