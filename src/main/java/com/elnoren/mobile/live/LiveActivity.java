/*
 * Hosts a viewer's live room. onCreate reads the room from the intent, wires the views, attaches
 * the chat tabs fragment and starts playback. Lifecycle callbacks are forwarded to LivePlayer.
 * Player events arrive through the LiveOpenListener methods and are passed to a
 * LiveWindowController built from this activity, which uses the static accessors at the bottom to
 * change visibility and state.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.live.ui.DanmuTimeSourceImpl;
import app.live.ui.LiveActivityListener;
import app.live.ui.LiveChatTabsFragment;
import app.live.ui.LiveOpenListener;
import app.live.ui.LiveWindowController;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

/**
 * Live room screen of a viewer: the LivePlayer on top and, below it, the header, the chat tabs,
 * the introduction and the footer. The player's requests (float window, style, bars) go through
 * LiveActivityListener. Opened with "liveParams" and "subTitle".
 */
public class LiveActivity extends FragmentActivity implements LiveOpenListener {

    public LiveParams liveParams;
    public String subTitle;
    public LivePlayer livePlayer;
    public LiveStreamer liveStreamer;
    public View playbackView;
    public View headerView;
    public View chatView;
    public View introView;
    public View footerView;
    /**
     * Set only through setDataChanged; nothing in this class reads it.
     */
    public boolean dataChanged;
    public LiveWindowController windowController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        liveParams = getIntent().getParcelableExtra("liveParams");
        subTitle = getIntent().getStringExtra("subTitle");
        livePlayer = (LivePlayer) findViewById(R.id.live_player);
        playbackView = findViewById(R.id.live_panel);
        headerView = findViewById(R.id.live_header);
        chatView = findViewById(R.id.live_chat);
        introView = findViewById(R.id.live_intro);
        footerView = findViewById(R.id.live_footer);
        // Created before the null check so the listener methods never see a null controller.
        windowController = new LiveActivityListener(this);
        // Registered before the null check, so the player already has this activity as listener
        // even when the screen finishes immediately.
        livePlayer.setOnPullListener(this);
        // With no room, finish() is called, but onResume, onPause and onDestroy still run and
        // reach livePlayer, which is already looked up by this point.
        if (liveParams == null) {
            finish();
            return;
        }
        ((TextView) headerView).setText(liveParams.getLiveTitle());
        ((TextView) introView).setText(subTitle);
        LiveChatTabsFragment chatFragment = LiveChatTabsFragment.newInstance(liveParams);
        chatFragment.setCallback(new DanmuTimeSourceImpl(this, liveParams));
        // replace() rather than add() keeps a single chat fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_tabs, chatFragment).commit();
        try {
            // A LiveException during start-up closes the screen rather than leaving a blank
            // player.
            livePlayer.playLive(liveParams, subTitle);
        } catch (LiveException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        livePlayer.resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        livePlayer.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the super call so its resources go while the views are
        // still attached.
        livePlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the player alone decides whether back leaves the
        // screen, exits fullscreen or does something else.
        livePlayer.handleBackPressed();
    }

    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    public LiveStreamer getLiveStreamer() {
        return liveStreamer;
    }

    /** A room whose publisher is the signed-in user is that user's own broadcast. */
    public boolean isOwnLive(LiveParams params) {
        // Both puids are compared as strings; a null params counts as not own.
        return params != null && TextUtils.equals("" + params.getPuid(), AccountManager.getInstance().getAccount().getPuid());
    }

    // The player's requests, handed on to the window controller.

    @Override
    public void onLaunch(LiveParams params) {
        windowController.exitLive(params);
    }

    @Override
    public void onLaunchWithTitle(LiveParams params, String title) {
        windowController.openLiveWithTitle(params, title);
    }

    @Override
    public void onLaunchWithStyle(LiveParams params, WindowStyle style, int width, int height) {
        windowController.openLiveWindow(params, style, width, height);
    }

    @Override
    public void onLaunchStateChanged(boolean pass, boolean waitTimeUp, boolean timeout, boolean defaultAvailable) {
        windowController.setControlsVisible(pass, waitTimeUp, timeout, defaultAvailable);
    }

    // Accessors for LiveActivityListener and DanmuTimeSourceImpl.

    public static void setLiveParams(LiveActivity activity, LiveParams params) {
        activity.liveParams = params;
    }

    public static View getPlaybackView(LiveActivity activity) {
        return activity.playbackView;
    }

    /**
     * The context argument is ignored; the decision rests on isOwnLive alone.
     */
    public static boolean isStreamerSession(LiveActivity activity, Context context, LiveParams params) {
        return activity.isOwnLive(params);
    }

    /**
     * Returns the activity itself, typed as the controller that the listener classes expect.
     */
    public static LiveActivity getLiveController(LiveActivity activity) {
        return activity;
    }

    public static void setHeaderVisible(LiveActivity activity, boolean visible) {
        activity.headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setChatVisible(LiveActivity activity, boolean visible) {
        activity.chatView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setIntroVisible(LiveActivity activity, boolean visible) {
        activity.introView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setFooterVisible(LiveActivity activity, boolean visible) {
        activity.footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setDataChanged(LiveActivity activity, boolean changed) {
        activity.dataChanged = changed;
    }
}
