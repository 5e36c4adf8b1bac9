/*
 * Before the parent class builds the screen, fills the intent's "channelInfo" extra from
 * NewsContentUtils when the caller supplied none.
 */
package app.contentcenter.subscribe;

import android.os.Bundle;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

/**
 * The news of the channel NewsContentUtils holds, shown as RssChannelContentActivity shows a
 * channel's content; the result tells whether it was added and at which position it stood.
 */
public class NewsContentActivity extends RssChannelContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An extra already in the intent takes precedence. It is filled before super.onCreate so
        // the parent's setup can find it.
        if (!getIntent().hasExtra("channelInfo") && NewsContentUtils.getCurrentChannel() != null) {
            getIntent().putExtra("channelInfo", (java.io.Serializable) NewsContentUtils.getCurrentChannel());
        }
        super.onCreate(savedInstanceState);
    }
}
