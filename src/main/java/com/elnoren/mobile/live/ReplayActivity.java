/*
 * Reads the replay's params from the intent, finds its views and starts the LiveReplay. Lifecycle
 * calls are forwarded so the replay pauses and is released with the screen. The replay reports
 * back through the LiveOpenListener methods, which only relay to a ReplayActivityListener. That
 * listener gets the activity itself and is served by the static accessors below, which read state
 * and show or hide the panels around the player.
 */
package com.elnoren.mobile.live;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.live.ui.LiveEventListener;
import app.live.ui.LiveOpenListener;
import app.live.ui.ReplayActivityListener;

import com.elnoren.mobile.R;

/**
 * Replay screen: the LiveReplay on top and, below it, the header, the chat, the introduction and
 * the footer. The replay's requests (float window, style, bars) go through ReplayActivityListener.
 * Opened with "liveParams", "subTitle" and the source type "sourceType".
 */
public class ReplayActivity extends FragmentActivity implements LiveOpenListener {

    public LiveParams liveParams;
    public String subTitle;
    public int sourceType;
    public LiveReplay replay;
    public View playerView;
    public View headerView;
    public View chatView;
    public View introView;
    public View footerView;
    public boolean dataChanged;
    public LiveEventListener eventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_replay);
        liveParams = getIntent().getParcelableExtra("liveParams");
        subTitle = getIntent().getStringExtra("subTitle");
        // Defaults to 0 when absent. That is none of the generic types -2, -1 or MIN_VALUE, so
        // getPlayer then returns null.
        sourceType = getIntent().getIntExtra("sourceType", 0);
        replay = (LiveReplay) findViewById(R.id.live_replay);
        playerView = findViewById(R.id.live_panel);
        headerView = findViewById(R.id.live_header);
        chatView = findViewById(R.id.live_chat);
        introView = findViewById(R.id.live_intro);
        footerView = findViewById(R.id.live_footer);
        eventListener = new ReplayActivityListener(this);
        // Registered before the null check, so the replay already holds this activity even when
        // the page closes at once.
        replay.setOnPullListener(this);
        // Without params there is nothing to play, so the page finishes and returns before the
        // header, which reads liveParams, is touched.
        if (liveParams == null) {
            finish();
            return;
        }
        ((TextView) headerView).setText(liveParams.getLiveTitle());
        ((TextView) introView).setText(subTitle);
        // A LiveException from startReplay is printed and closes the page rather than leaving an
        // empty player.
        try {
            replay.startReplay(liveParams, subTitle);
        } catch (LiveException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        replay.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        // Releases the replay first, before the activity's own teardown.
        replay.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the page by itself; all handling
        // is up to the replay.
        replay.handleBackPressed();
    }

    public LiveReplay getReplay() {
        return replay;
    }

    // The replay's requests, handed on to the event listener.

    @Override
    public void onLaunch(LiveParams params) {
        // Relays a plain launch request. Like the three callbacks below, it adds nothing and
        // passes its arguments straight to eventListener under a differently named method.
        eventListener.onLiveLaunch(params);
    }

    @Override
    public void onLaunchWithTitle(LiveParams params, String title) {
        eventListener.onSourceSelected(params, title);
    }

    @Override
    public void onLaunchWithStyle(LiveParams params, WindowStyle style, int width, int height) {
        eventListener.onWindowConfigured(params, style, width, height);
    }

    @Override
    public void onLaunchStateChanged(boolean pass, boolean waitTimeUp, boolean timeout, boolean defaultAvailable) {
        eventListener.onOptionsChanged(pass, waitTimeUp, timeout, defaultAvailable);
    }

    // Accessors for ReplayActivityListener.

    public static ReplayActivity getController(ReplayActivity activity) {
        // Returns its argument as is, so the listener can use this activity as its controller.
        return activity;
    }

    /** The replay of a YunShi room, else null. */
    public static LiveReplay getYunShiPlayer(ReplayActivity activity) {
        // Non-null only when liveParams exists and getIsYunShi() is 1. A flag of 0 gives null even
        // while a replay is playing.
        return activity.liveParams != null && activity.liveParams.getIsYunShi() == 1 ? activity.replay : null;
    }

    /** The replay of a room opened from a generic source (types -2, -1 and MIN_VALUE), else null. */
    public static LiveReplay getPlayer(ReplayActivity activity) {
        int type = activity.sourceType;
        // With sourceType -1 this returns the replay; with the default 0 from the intent it
        // returns null.
        return type == -2 || type == -1 || type == Integer.MIN_VALUE ? activity.replay : null;
    }

    public static LiveReplay getReplayPlayer(ReplayActivity activity) {
        // Unlike the two getters above, returns the replay with no condition.
        return activity.replay;
    }

    public static View getPlayerView(ReplayActivity activity) {
        return activity.playerView;
    }

    public static int getSourceType(ReplayActivity activity) {
        return activity.sourceType;
    }

    public static void setHeaderVisible(ReplayActivity activity, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden panel frees its space in the layout; the same
        // holds for the three setters below.
        activity.headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setChatVisible(ReplayActivity activity, boolean visible) {
        activity.chatView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setIntroVisible(ReplayActivity activity, boolean visible) {
        activity.introView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setFooterVisible(ReplayActivity activity, boolean visible) {
        activity.footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setDataChanged(ReplayActivity activity, boolean changed) {
        activity.dataChanged = changed;
    }
}
