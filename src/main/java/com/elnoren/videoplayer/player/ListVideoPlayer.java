/*
 * Adds playlist playback on top of the clarity-aware player. playList copies the given items, sets
 * playingPosition and plays that item through the parent's clarity resolution. playNext and
 * playItem then change the video while keeping the title, the right-hand list tab and
 * rightTabListener in step. A collection button opens that tab in the shared clarityPanel, a
 * play-next button advances, and onRelease first tries to advance before tearing down. When a new
 * player instance is created or state is copied from an old one, the playlist and position go with
 * it so that the title can be restored.
 */
package com.elnoren.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.player2.VideoItemListener;
import app.cover.video.player.ResultCallback;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.elnoren.videoplayer.base.ABSVideoPlayer;
import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.view.CXVideoRightTab;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表播放器
 */

public class ListVideoPlayer extends ExtendVideoPlayer {

    // 当前播放的列表
    public List<VideoItem> playlist = new ArrayList<>();

    // 当前播放的位置
    public int playingPosition = 0;

    //右侧收藏
    public TextView collectionButton;

    //右侧播放下一个
    public ImageView playNextButton;

    //播放列表Tab
    public View rightMenu;

    /**
     * Notified with the item and its position when playNext or playItem changes the video; when it
     * is null, nobody is told.
     */
    public VideoItemListener rightTabListener = null;

    public ListVideoPlayer(Context context) {
        super(context);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListVideoPlayer(Context context, Boolean isLooping) {
        super(context, isLooping);
    }

    /**
     * 播放列表
     *
     * @param list 要播放的列表
     */
    public boolean playList(List<VideoItem> list, boolean isLooping) {
        // The overloads fill in defaults one step at a time: position 0, no cache file, an empty
        // header map and useCache true.
        return playList(list, isLooping, 0);
    }

    public boolean playList(List<VideoItem> list, boolean isLooping, int position) {
        return playList(list, isLooping, position, null);
    }

    public boolean playList(List<VideoItem> list, boolean isLooping, int position, File cacheFile) {
        return playList(list, isLooping, position, cacheFile, new HashMap<String, String>());
    }

    public boolean playList(List<VideoItem> list, boolean isLooping, int position, File cacheFile, Map<String, String> headers) {
        return playList(list, isLooping, position, cacheFile, headers, true);
    }

    public boolean playList(List<VideoItem> list, boolean isLooping, int position, File cacheFile, Map<String, String> headers, boolean useCache) {
        // The playlist is cleared and refilled, so later changes to the caller's list do not reach
        // this player.
        playlist.clear();
        playlist.addAll(list);
        playingPosition = position;
        this.headers = headers;
        // The position must lie within the list; an out-of-range position or an empty list makes
        // get throw IndexOutOfBoundsException.
        VideoItem item = playlist.get(playingPosition);
        // With useCache false, the cache file is dropped and null is passed instead.
        boolean resolveClarityUrl = playVideo(item, isLooping, useCache ? cacheFile : null, item.getName());
        // 播放视频标题
        if (!TextUtils.isEmpty(item.getName())) {
            titleView.setText(item.getName());
        }
        return resolveClarityUrl;
    }

    @Override
    public void onInitView(Context context) {
        super.onInitView(context);
        collectionButton = (TextView) findViewById(R.id.collection);
        playNextButton = (ImageView) findViewById(R.id.play_next);
        // Both buttons share one listener class, which tells them apart by comparing the clicked
        // view's reference.
        collectionButton.setOnClickListener(new ControlClickListener());
        playNextButton.setOnClickListener(new ControlClickListener());
    }

    @NBSInstrumented
    private class ControlClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == collectionButton) {
                showRightMenu();
            } else if (v == playNextButton) {
                playNext();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public void onCompletion() {
        stopPlayback();
        // While playingPosition is outside the list, completion stops playback and returns
        // without running the parent's completion and proxy release.
        if (playingPosition >= playlist.size()) {
            return;
        }
        super.onCompletion();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    /**
     * 播放下一个
     */
    public boolean playNext() {
        // Advances only when another item follows; for example, at position 2 of 3 items nothing
        // changes and false is returned.
        if (playingPosition < playlist.size() - 1) {
            playingPosition++;
            VideoItem item = playlist.get(playingPosition);
            playPosition = 0;
            playVideo(item, cacheEnabled, cacheFile, item.getName());
            // 播放视频标题
            if (!TextUtils.isEmpty(item.getName())) {
                titleView.setText(item.getName());
            }
            prepareCurrentItem();
            // 如果当前右侧Tab已经创建，则更改选中位置
            if (rightMenu instanceof CXVideoRightTab) {
                ((CXVideoRightTab) rightMenu).setSelectedPosition(playingPosition);
            }
            if (rightTabListener != null)
                rightTabListener.onVideoItemChanged(item, playingPosition);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Plays the given item without changing playingPosition; the only check is that the current
     * position lies within the list, and rightTabListener receives that current position.
     */
    public boolean playItem(VideoItem item) {
        if (playingPosition < playlist.size()) {
            playPosition = 0;
            playVideo(item, cacheEnabled, cacheFile, item.getName());
            // 播放视频标题
            if (!TextUtils.isEmpty(item.getName())) {
                titleView.setText(item.getName());
            }
            prepareCurrentItem();
            if (rightTabListener != null)
                rightTabListener.onVideoItemChanged(item, playingPosition);
            return true;
        }
        return false;
    }

    /**
     * 显示右侧播放列表
     */
    public void showRightMenu() {
        // The tab is built once, on first use, from the playlist and the current position; later
        // calls reuse it, and setRightMenu can supply a different view beforehand.
        if (rightMenu == null) {
            CXVideoRightTab rightTab = new CXVideoRightTab(getContext());
            rightTab.setChangedListener(new ResultCallback(this));
            rightTab.setDataList(playlist);
            rightTab.setSelectedPosition(playingPosition);
            rightMenu = rightTab;
        }
        // 显示中间Panel
        if (clarityPanel != null) {
            // rightMenu and the clarity view share clarityPanel; removing all children first
            // replaces whatever was shown and avoids adding a view that already has a parent.
            clarityPanel.removeAllViews();
            clarityPanel.addView(rightMenu);
            clarityPanel.setVisibility(VISIBLE);
        }
    }

    public void setCollectionButtonVisibility(boolean isVisible) {
        if (collectionButton != null) {
            collectionButton.setVisibility(isVisible? VISIBLE : GONE);
        }
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        // Out of full screen, or with playingPosition outside the list, only the parent's
        // buffering handling runs; otherwise tipView is shown, the other overlays are hidden, and
        // INVISIBLE keeps their layout space while GONE does not.
        if (!fullScreen || playingPosition >= playlist.size()) {
            return;
        }
        showView(topBar, GONE);
        showView(loadingView, INVISIBLE);
        showView(bottomBar, INVISIBLE);
        showView(progressView, GONE);
        showView(tipView, VISIBLE);
        showView(lockButton, INVISIBLE);
        showView(noticeView, GONE);
    }

    @Override
    public void onPlaybackResumed() {
        super.onPlaybackResumed();
        if (!fullScreen || playingPosition >= playlist.size()) {
            return;
        }
        showView(tipView, VISIBLE);
    }

    @Override
    public void onRelease() {
        // Release first tries playNext; while another item follows, the player moves to it and the
        // parent's release is skipped, so only a release at the last item tears the player down.
        if (playNext()) return;
        super.onRelease();
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Changes the index only and replays nothing; the value is not range-checked, yet later get
     * calls on the playlist use it.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setRightTabListener(VideoItemListener rightTabListener) {
        this.rightTabListener = rightTabListener;
    }

    /**
     * Replaces the tab that showRightMenu shows; playNext only updates the selection when the view
     * is a CXVideoRightTab.
     */
    public void setRightMenu(View menu) {
        rightMenu = menu;
    }

    @Override
    public int getBottomLandViewId() {
        return R.layout.view_video_land_list_bottom;
    }

    @Override
    public ABSBaseVideoPlayer createPlayerInstance(Context context, boolean useCache, boolean isLooping) {
        // After the parent has passed the clarity and video state to the new instance, the new
        // instance's title is set from the current item, which requires playingPosition to lie
        // within the playlist.
        ABSBaseVideoPlayer player = super.createPlayerInstance(context, useCache, isLooping);
        if (player != null) {
            ListVideoPlayer alvpv = (ListVideoPlayer) player;
            VideoItem item = playlist.get(playingPosition);
            //标题
            if (!TextUtils.isEmpty(item.getName())) {
                alvpv.titleView.setText(item.getName());
            }
        }
        return player;
    }

    @Override
    public void copyPlayerState(ABSBaseVideoPlayer oldPlayer, ABSBaseVideoPlayer newPlayer) {
        super.copyPlayerState(oldPlayer, newPlayer);
        // Both players are cast to ListVideoPlayer, and the new player takes the same playlist
        // object, so changes made through either player are seen by both.
        ListVideoPlayer oplayer = (ListVideoPlayer) oldPlayer;
        ListVideoPlayer nplayer = (ListVideoPlayer) newPlayer;
        nplayer.playingPosition = oplayer.playingPosition;
        nplayer.playlist = oplayer.playlist;
    }


    @Override
    public void copyStateFrom(View thisView, ViewGroup container, ABSVideoPlayer oldPlayer) {
        if (oldPlayer != null) {
            ListVideoPlayer oplayer = (ListVideoPlayer) oldPlayer;
            // The title comes from the old player's playlist, and it is set before the parent
            // copies state and restarts playback.
            VideoItem item = oplayer.playlist.get(oplayer.playingPosition);
            //标题
            if (!TextUtils.isEmpty(item.getName())) {
                titleView.setText(item.getName());
            }
        }
        super.copyStateFrom(thisView, container, oldPlayer);
    }
}
