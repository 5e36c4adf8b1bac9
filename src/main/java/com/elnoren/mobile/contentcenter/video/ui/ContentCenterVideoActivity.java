package com.elnoren.mobile.contentcenter.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.video.player.SsvideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import rss.task.data.ChannelDao;

/**
 * 内容中心的视频栏目："cata"（RssCataInfo）给出栏目名称和资源类型；列出当前账号收藏的该类型频道，
 * 点击一个频道用视频播放器打开其剧集。
 */
public class ContentCenterVideoActivity extends FragmentActivity {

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
        VideoSeriesInfo si = new VideoSeriesInfo();
        si.setSeriesid(info.getSiteId());
        si.setTitle(info.getSiteName());
        Intent intent = new Intent(this, SsvideoPlayerActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("SeriesInfo", si);
        b.putInt("videoType", 1);
        b.putInt("resourceType", info.getResourceType());
        b.putString("from", "subscription");
        b.putInt("moduleId", 3);
        intent.putExtras(b);
        startActivity(intent);
    }
}
