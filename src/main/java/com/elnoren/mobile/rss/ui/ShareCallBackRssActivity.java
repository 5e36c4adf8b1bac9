/*
 * Forwards a share into the channel screen. It builds a channel carrying only the shared uuid and
 * category id, starts RssChannelContentActivity for a result with the other extras copied across,
 * then relays whatever that screen returns and closes.
 */
package com.elnoren.mobile.rss.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.rss.RssChannelInfo;

/**
 * Opened from a shared RSS link (an article, type 5, or an activity, type 2): opens the channel
 * the shared item belongs to and closes itself, passing on the channel's result.
 */
public class ShareCallBackRssActivity extends Activity {

    private static final int REQUEST_CHANNEL = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent from = getIntent();
        // Only uuid and cataId are set, so the channel screen gets no title, category name or add
        // state from here.
        RssChannelInfo channel = new RssChannelInfo();
        channel.setUuid(from.getStringExtra("chnlUuid"));
        channel.setCataId(from.getStringExtra("cataId"));
        Intent intent = new Intent(this, RssChannelContentActivity.class);
        intent.putExtra("channelInfo", channel);
        // id, type and source are passed on as they are; type falls back to 0 when missing.
        intent.putExtra("id", from.getStringExtra("id"));
        intent.putExtra("type", from.getIntExtra("type", 0));
        intent.putExtra("source", from.getStringExtra("source"));
        startActivityForResult(intent, REQUEST_CHANNEL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; the channel screen's result code and data go straight
        // back to whoever opened this screen.
        setResult(resultCode, data);
        finish();
    }
}
