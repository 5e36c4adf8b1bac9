package com.elnoren.mobile.rss.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import app.api.urls.ApiUrls;
import rss.task.data.ChannelDao;

/**
 * 频道内容页："channelInfo"为频道，"position"为列表中的位置；可订阅频道（存入ChannelDao），
 * 关闭时把"isAdded"、"position"和"channelInfo"交回打开它的界面。
 */
public class RssChannelContentActivity extends FragmentActivity implements View.OnClickListener {

    private RssChannelInfo channel;
    private int position;
    private boolean added;
    private Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_channel_content);
        channel = (RssChannelInfo) getIntent().getSerializableExtra("channelInfo");
        position = getIntent().getIntExtra("position", -1);
        if (channel == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(channel.getChannel());
        ((TextView) findViewById(R.id.tvCata)).setText(channel.getCataName());
        ImageView coverView = (ImageView) findViewById(R.id.ivCover);
        Glide.with(this).load(ApiUrls.rssChannelCoverUrl(channel.getUuid())).into(coverView);
        findViewById(R.id.btnBack).setOnClickListener(this);
        addButton = (Button) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
        Account account = AccountManager.getInstance().getCurrentAccount();
        added = channel.getAddState() == 2
                || ChannelDao.getInstance(this).contains(channel.getUuid(), account.getFid(), account.getUid());
        showAddState();
    }

    private void showAddState() {
        addButton.setText(added ? R.string.rss_added : R.string.rss_add);
        addButton.setEnabled(!added);
    }

    private void addChannel() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        RssCollectionsInfo info = new RssCollectionsInfo();
        info.setSiteId(channel.getUuid());
        info.setUnitId(account.getFid());
        info.setOwner(account.getUid());
        info.setSiteName(channel.getChannel());
        info.setCateId(channel.getCataId());
        info.setCateName(channel.getCataName());
        info.setCover(channel.getImgUrl());
        info.setLogoUrl(channel.getLogoUrl());
        info.setResourceType(channel.getResourceType());
        info.setAudioEpisode(String.valueOf(channel.getEpisode()));
        info.setLastUpdate(System.currentTimeMillis());
        if (ChannelDao.getInstance(this).add(info)) {
            channel.setAddState(2);
            added = true;
            showAddState();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAdd) {
            addChannel();
        } else if (v.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("isAdded", added);
        data.putExtra("position", position);
        data.putExtra("channelInfo", channel);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
