/*
 * Extends the standard player with clarity selection for a VideoItem. Playing an item resolves one
 * address from its clarity list, preferring the type in defaultClarity and falling back to the
 * first entry, and shows that clarity's label. In full screen a clarity panel hosts a clarity view
 * bound to this player, and switchClarity pauses playback, records the new choice and starts a
 * separate ChatNotifier proxy on the new address. finishClaritySwitch then clears the switching
 * flag and binds the new address. Lifecycle callbacks toggle the right button and the clarity
 * text, and completion or release frees any proxy still held.
 */
package com.elnoren.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cover.video.listener.proxy.ProxyCallback;
import app.cover.video.player.ClarityChangeListener;
import app.cover.video.player.ClarityProxyCallback;
import app.cover.video.player.ClarityTextClickListener;
import app.cover.video.proxy.ChatNotifier;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.elnoren.videoplayer.base.ABSVideoPlayer;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.view.CXClarityView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在全屏显示普通播放器基础上，添加清晰度
 *
 */
public class ExtendVideoPlayer extends StandardVideoPlayer {

    // 视频信息对象
    public VideoItem currentVideo;
    // 清晰度
    public TextView clarity;
    // 写笔记
    public ImageView writeNote;
    // 右侧显示View
    public View rightButton;
    // 自定义清晰度View
    public View clarityView;
    // 默认清晰度, 默认HD
    public String defaultClarity = ClarityItem.HD;
    // 当前播放的清晰度
    public ClarityItem currentClarity;
    // 之前的清晰度
    public ClarityItem previousClarity;
    // 是否正在切换清晰度
    public boolean clarityChanged = false;

    // 切换清晰度代理播放器
    public ChatNotifier clarityProxy;

    // 代理回调监听
    public ProxyCallback proxyCallback = new ClarityProxyCallback(this);

    public ExtendVideoPlayer(Context context) {
        super(context);
    }

    public ExtendVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendVideoPlayer(Context context, Boolean isLooping) {
        super(context, isLooping);
    }

    @Override
    public int getTopViewId() {
        return R.layout.view_video_extend_top;
    }

    @Override
    public int getControlContainerId() {
        return R.layout.view_video_extend_control;
    }

    @Override
    public int getBottomLandViewId() {
        return R.layout.view_video_land_extend_bottom;
    }

    /**
     * 初始化播放器视图
     *
     * @param context context
     */
    @Override
    public void onInitView(Context context) {
        super.onInitView(context);
        // Runs after the parent's view setup, so the lookups in initViews see whatever views that
        // setup created.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The clarity view is only shown and given its click listener when the layout has one;
        // rightButton and writeNote are looked up without that check.
        clarity = (TextView) findViewById(R.id.clarity);
        if (clarity != null) {
            clarity.setVisibility(View.VISIBLE);
            clarity.setOnClickListener(new ClarityTextClickListener(this));
        }
        rightButton = findViewById(R.id.right_button);
        writeNote = (ImageView) findViewById(R.id.write_note);
    }

    /**
     * Both playVideo overloads store the item first and then turn it into one address; the address
     * is empty when the item has no VideoAddress or an empty clarity list, and that empty string
     * is passed on to the parent's playVideo.
     */
    public boolean playVideo(VideoItem videoItem, boolean isLooping, String title) {
        currentVideo = videoItem;
        String url = resolveClarityUrl(videoItem);
        return playVideo(url, isLooping, title);
    }

    public boolean playVideo(VideoItem videoItem, boolean isLooping, File cacheFile, String title) {
        currentVideo = videoItem;
        String url = resolveClarityUrl(videoItem);
        return playVideo(url, isLooping, cacheFile, title);
    }

    /**
     * Example: with defaultClarity "HD" and a list of SD then HD items, the HD item is chosen;
     * with only SD and MD items nothing matches and the first, SD, is chosen. Both currentClarity
     * and previousClarity are set to the choice.
     */
    private String resolveClarityUrl(VideoItem videoItem) {
        VideoAddress address = videoItem.getAddress();
        if (address == null) {
            // With no address, currentClarity and previousClarity keep their earlier values; only
            // the returned address is empty.
            return "";
        }
        // 播放地址
        List<ClarityItem> carityList = address.getCarityList();
        // 优先请求默认清晰度的地址
        String url = "";
        if (carityList != null && !carityList.isEmpty()) {
            // 优先取默认的清晰度，如果没有则取第一个
            currentClarity = findClarityByType(defaultClarity, carityList);
            if (currentClarity == null) {
                currentClarity = carityList.get(0);
            }
            // carityList.get(0) can itself return a null element, so this check covers a list
            // whose first entry is null.
            if (currentClarity != null) {
                previousClarity = currentClarity;
                url = currentClarity.getUrl();
                // 清晰度换成当前播放的清晰度
                if (currentClarity.getClarityString() != null) {
                    clarity.setText(currentClarity.getClarityString());
                }
            }
        }
        return url;
    }

    /**
     * Linear scan that returns the first item whose type equals the given one; TextUtils.equals
     * treats two nulls as equal, so a null type matches an item with a null type.
     */
    private ClarityItem findClarityByType(String type, List<ClarityItem> carityList) {
        for (ClarityItem item : carityList) {
            if (TextUtils.equals(type, item.getType())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 显示清晰度列表
     */
    public void toggleClarityPanel() {
        // The panel is only used in full screen; in other modes the call does nothing.
        if (!fullScreen) {
            return;
        }

        // Acts as a toggle: a visible panel is hidden; otherwise the controls are hidden and the
        // panel is refilled with the clarity view, either created once and reused, or supplied
        // earlier through setClarityView.
        if (clarityPanel != null) {
            if (clarityPanel.getVisibility() == View.VISIBLE) {
                clarityPanel.setVisibility(GONE);
            } else {
                // 隐藏控制层
                onHideControls();
                // The same clarityView instance is added again each time the panel opens, and
                // Android refuses to add a view that still has a parent, so the panel's children
                // are removed first.
                clarityPanel.removeAllViews();
                if (clarityView == null) {
                    clarityView = getDefaultClarityView();
                }
                updateClarityView();
                clarityPanel.addView(clarityView);
                clarityPanel.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Only a CXClarityView is filled in; a custom view of another type is left untouched. Without
     * a clarity list the view gets an empty list rather than null, and currentClarity is marked as
     * selected.
     */
    public void updateClarityView() {
        if (clarityView instanceof CXClarityView) {
            CXClarityView clarityView1 = (CXClarityView) clarityView;
            List<ClarityItem> claritys = null;
            if (currentVideo != null && currentVideo.getAddress() != null && currentVideo.getAddress().getCarityList() != null) {
                claritys = currentVideo.getAddress().getCarityList();
            } else {
                claritys = new ArrayList<>();
            }
            clarityView1.setClarityData(claritys);
            clarityView1.setSelectedClarity(currentClarity);
        }
    }

    /**
     * The default view gets its listener from getClarityListener, which builds a new
     * ClarityChangeListener bound to this player, so subclasses can change the listener by
     * overriding that method.
     */
    public View getDefaultClarityView() {
        CXClarityView clarityView = new CXClarityView(getContext());
        clarityView.setClarityListener(getClarityListener());
        return clarityView;
    }

    public CXClarityView.ClarityListener getClarityListener() {
        return new ClarityChangeListener(this);
    }

    /**
     * 复用播放状态
     *
     * @param thisView  thisView
     * @param container container
     * @param oldPlayer oldPlayer
     */
    @Override
    public void copyStateFrom(View thisView, ViewGroup container, ABSVideoPlayer oldPlayer) {
        super.copyStateFrom(thisView, container, oldPlayer);
        if (oldPlayer != null) {
            // The cast requires the old player to be an ExtendVideoPlayer or a subclass; any other
            // type throws ClassCastException.
            ExtendVideoPlayer oplayer = (ExtendVideoPlayer) oldPlayer;
            currentClarity = oplayer.currentClarity;
            defaultClarity = oplayer.defaultClarity;
            // Only when the old player has a currentClarity are the label set and the URL
            // re-resolved from the copied defaultClarity.
            if (currentClarity != null) {
                clarity.setText(currentClarity.getClarityString());
                playVideo(currentVideo, cacheEnabled, cacheFile, sourceTitle);
            }
        }
    }

    @Override
    public ABSBaseVideoPlayer createPlayerInstance(Context context, boolean useCache, boolean isLooping) {
        // Casting assumes the parent creates an instance of this class. The fields below are
        // assigned by reference, so both players share the same ClarityItem and VideoItem objects.
        ExtendVideoPlayer player = (ExtendVideoPlayer) super.createPlayerInstance(context, useCache, isLooping);
        // Carries clarity, progress and video state across to the newly created player instance;
        // the label is updated only when currentClarity is set.
        player.currentClarity = currentClarity;
        player.progressState = progressState;
        player.bufferState = bufferState;
        player.currentVideo = currentVideo;
        if (currentClarity != null) {
            player.clarity.setText(currentClarity.getClarityString());
        }
        return player;
    }

    /**
     * 重置播放器
     */
    @Override
    public void onReset() {
        super.onReset();
        // rightButton follows playback state: it is hidden on reset, when controls hide and when
        // playback stops, and shown on resume, error, loading, pause, seek completion and
        // buffering.
        showView(rightButton, GONE);
    }

    /**
     * 自动播放或者恢复播放
     */
    @Override
    public void onResume() {
        super.onResume();
        // The clarity text is disabled while loading and enabled again here, so its click listener
        // cannot open the panel while a video is still loading.
        if (clarity != null) {
            clarity.setEnabled(true);
        }
        showView(rightButton, VISIBLE);
    }

    /**
     * 播放异常
     */
    @Override
    public void onError() {
        super.onError();
        showView(rightButton, VISIBLE);
    }

    /**
     * 隐藏控制层
     */
    @Override
    public void onHideControls() {
        super.onHideControls();
        showView(rightButton, GONE);
    }

    /**
     * 正在加载
     */
    @Override
    public void onLoading() {
        super.onLoading();
        if (clarity != null) {
            clarity.setEnabled(false);
        }
        showView(rightButton, VISIBLE);
    }

    /**
     * 播放停止事件
     */
    @Override
    public void onPlaybackStopped() {
        super.onPlaybackStopped();
        showView(rightButton, GONE);
    }

    @Override
    public void onPaused() {
        super.onPaused();
        showView(rightButton, VISIBLE);
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        // A clarity proxy still held when playback completes is released so that it does not
        // outlive the video.
        releaseClarityPlayer();
    }

    /**
     * Releases the proxy and clears the field, so later calls skip it and the next switchClarity
     * creates a new one.
     */
    private void releaseClarityPlayer() {
        if (clarityProxy != null) {
            clarityProxy.release();
            clarityProxy = null;
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        releaseClarityPlayer();
    }

    /**
     * 快进缓冲
     */
    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        showView(rightButton, VISIBLE);
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        showView(rightButton, VISIBLE);
    }

    /**
     * 更换清晰度
     *
     * @param clarityItem 清晰度item
     */
    public void switchClarity(ClarityItem clarityItem) {
        // A switch only happens when playState is 2 or 5; in any other state the panel is only
        // hidden and the current clarity stays.
        if (playState == 2 || playState == 5) {
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
            }
            pausePlayer();
            // 隐藏控制条
            onHideControls();
            // 切换清晰度中
            clarityChanged = true;
            // previousClarity keeps the old choice and defaultClarity takes the new type, so later
            // resolveClarityUrl calls and copies to new player instances prefer the new clarity.
            previousClarity = currentClarity;
            currentClarity = clarityItem;
            defaultClarity = currentClarity.getType();
            // 清晰度换成当前播放的清晰度
            clarity.setText(currentClarity.getClarityString());
            // 获取代理
            clarityProxy = ChatNotifier.newInstance(proxyCallback);
            // 启动代理
            clarityProxy.init(getContext().getApplicationContext());
            // Must run after clarityProxy is assigned, because setPlaybackSource changes nothing
            // while clarityProxy is null; sourceName then holds the new address that the proxy's
            // play call reads.
            setPlaybackSource(cacheEnabled, cacheFile, clarityItem.getUrl());
            // 切换清晰度
            clarityProxy.play(sourceName, headers, preferOnline, startPosition, cacheEnabled, cacheFile, null);
            // onSeekComplete shows rightButton again after onHideControls hid it.
            onSeekComplete();
        }
        // The panel is hidden in every case, including when no switch took place.
        clarityPanel.setVisibility(GONE);
    }

    /**
     * 清晰度切换完成
     */
    public void finishClaritySwitch() {
        // Relies on clarityProxy still being set, because setPlaybackSource only writes while it
        // is non-null; that is why the proxy field is cleared only after the address has been
        // bound to currentClarity's url.
        clarityChanged = false;
        clarity.setText(currentClarity.getClarityString());
        setPlaybackSource(cacheEnabled, cacheFile, currentClarity.getUrl());
        if (tipView != null) {
            tipView.setVisibility(GONE);
        }
        clarityProxy = null;
    }

    /**
     * 绑定播放信息，仅在存在清晰度代理时生效
     *
     * @param useCache  是否缓存
     * @param file      缓存文件
     * @param url       播放地址
     */
    private void setPlaybackSource(boolean useCache, File file, String url) {
        // sourceUrl and sourceName both get the same address; with no proxy the call changes
        // nothing.
        if (clarityProxy != null) {
            cacheEnabled = useCache;
            cacheFile = file;
            sourceUrl = url;
            sourceName = url;
        }
    }

    public TextView getTvClarity() {
        return clarity;
    }

    public ImageView getWriteNoteButton() {
        return writeNote;
    }

    /**
     * A view set here replaces the default one and must be set before the panel opens, because
     * toggleClarityPanel only builds a default view when this field is null.
     */
    public void setClarityView(View clarityView) {
        this.clarityView = clarityView;
    }

    /**
     * Takes a type code such as ClarityItem.SD; it only affects later address resolution, not the
     * clarity that is already playing.
     */
    public void setDefaultClarity(String defaultClarity) {
        this.defaultClarity = defaultClarity;
    }
}
