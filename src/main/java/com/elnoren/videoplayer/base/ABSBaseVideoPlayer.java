/*
 * Full window works by a handoff between two instances of the same class. startWindowFullscreen
 * builds a copy whose inlinePlayer points back here, adds an invisible black layout over the
 * activity's content and posts the rest; applyFullWindow puts the copy into that layout and gives
 * it the MediaPlayer. exitFullWindow always does its work on the inline player: it removes the
 * layout, turns landscape back and posts a task holding both players. takeOver is the single
 * handoff step, and both views are found by fixed ids in the content view, so one activity holds
 * at most one full-window player.
 */
package com.elnoren.videoplayer.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.video.listener.BasePlayerClickListener;
import app.video.listener.ControlMarginRunnable;
import app.video.listener.FullVideoShowRunnable;
import app.video.listener.FullWindowSyncRunnable;
import app.video.listener.PlayerClickRelay;
import app.video.listener.PlayerTaskRunnable;
import app.video.listener.TransitionRunnable;
import app.video.listener.ViewAttachRunnable;
import app.video.player.common.ScreenUtils;

import com.elnoren.videoplayer.R;

/**
 * 全屏：在 Activity 的内容层上放一个新的播放器，接过正在播放的 MediaPlayer；
 * 退出全屏时原播放器再接回来。
 */
public abstract class ABSBaseVideoPlayer extends ABSVideoControlView {

    /**
     * Turns the screen between portrait (type 0) and landscape (type 1).
     */
    public static class OrientationController {
        public final Activity activity;
        /**
         * Starts at 0; toggleOrientation flips it even with a null activity, when the screen does
         * not turn.
         */
        public int screenType;

        public OrientationController(Activity activity) {
            this.activity = activity;
        }

        public int getScreenType() {
            return screenType;
        }

        public void toggleOrientation() {
            screenType = screenType == 1 ? 0 : 1;
            if (activity != null) {
                activity.setRequestedOrientation(screenType == 1
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public OrientationController orientationController;
    // 点击全屏按钮时代替默认动作
    public View.OnClickListener externalClickListener;
    // 全屏播放器所属的原播放器；原播放器自己为 null
    public ABSBaseVideoPlayer inlinePlayer;
    public boolean rotateWhenFull;

    public ABSBaseVideoPlayer(Context context) {
        super(context);
    }

    public ABSBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        rotateWhenFull = true;
        // The controller accepts a null activity and then only tracks the type.
        orientationController = new OrientationController(ScreenUtils.getActivity(context));
    }

    /**
     * 默认点击：原播放器进入全屏，全屏播放器退出全屏
     */
    public void onDefaultClick() {
        if (inlinePlayer != null) {
            inlinePlayer.exitFullWindow();
        } else {
            startWindowFullscreen(getContext());
        }
    }

    public ViewGroup getContentView(Context context) {
        Activity activity = ScreenUtils.getActivity(context);
        // android.R.id.content is the activity's content frame; with no activity this is null, and
        // full window then does nothing.
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public ABSBaseVideoPlayer createPlayerInstance(Context context, boolean useCache, boolean isLooping) {
        try {
            // Reflection on the runtime class: every subclass needs a public constructor that
            // takes just a Context.
            ABSBaseVideoPlayer player = getClass().getConstructor(Context.class).newInstance(context);
            player.looping = isLooping;
            return player;
        } catch (Exception e) {
            throw new IllegalStateException("player needs a (Context) constructor", e);
        }
    }

    public void startWindowFullscreen(Context context) {
        ViewGroup content = getContentView(context);
        // A second request while a full-window player exists is ignored.
        if (content == null || getFullWindowPlayer() != null) {
            return;
        }
        FrameLayout layout = new FrameLayout(context);
        layout.setId(R.id.full_window_layout);
        layout.setBackgroundColor(Color.BLACK);
        layout.setVisibility(INVISIBLE);
        ABSBaseVideoPlayer target = createPlayerInstance(context, false, looping);
        target.setId(R.id.full_id);
        target.setVisibility(INVISIBLE);
        // This link routes the copy's default click and exitFullWindow back to this player.
        target.inlinePlayer = this;
        target.fullScreen = true;
        target.immersive = true;
        // The layout covers the content area; the player goes into it in applyFullWindow, not
        // here.
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(new TransitionRunnable(this, content, context, target, layout));
    }

    /**
     * The full-window player takes over playback and shows once the screen is turned.
     */
    public void applyFullWindow(Context context, ABSBaseVideoPlayer target, FrameLayout layout) {
        layout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // From here on this player has no MediaPlayer until the exit hands it back.
        target.takeOver(this);
        if (target.backButton != null) {
            target.backButton.setOnClickListener(new BasePlayerClickListener(this));
        }
        if (target.fullscreenButton != null) {
            target.fullscreenButton.setOnClickListener(new PlayerClickRelay(target));
        }
        target.post(new ControlMarginRunnable(target));
        post(new FullVideoShowRunnable(this, !rotateWhenFull, true, target, layout));
        post(new FullWindowSyncRunnable(this));
    }

    public ABSVideoPlayer getFullWindowPlayer() {
        ViewGroup content = getContentView(getContext());
        View full = content == null ? null : content.findViewById(R.id.full_id);
        // Null when nothing has the id or when the view found is not an ABSVideoPlayer.
        return full instanceof ABSVideoPlayer ? (ABSVideoPlayer) full : null;
    }

    public void exitFullWindow() {
        // The copy forwards to its origin, so the steps below always run on the inline player.
        if (inlinePlayer != null) {
            inlinePlayer.exitFullWindow();
            return;
        }
        ABSVideoPlayer full = getFullWindowPlayer();
        if (full == null) {
            return;
        }
        ViewGroup content = getContentView(getContext());
        // Removing the layout also detaches the full-window player inside it; full still holds
        // that player for the handoff back.
        content.removeView(content.findViewById(R.id.full_window_layout));
        // Turned back only when in landscape, because toggleOrientation flips the type rather than
        // setting it.
        if (orientationController.getScreenType() == 1) {
            orientationController.toggleOrientation();
        }
        post(new ViewAttachRunnable(this, this, (ViewGroup) getParent(), full));
    }

    /**
     * Puts view into container (if it has no parent) and takes playback over from videoPlayer.
     */
    public void attachView(View view, ViewGroup container, ABSVideoPlayer videoPlayer) {
        // Added only when detached, since adding a view that already has a parent throws.
        if (view.getParent() == null && container != null) {
            container.addView(view);
        }
        takeOver(videoPlayer);
    }

    /**
     * Takes the other player's MediaPlayer, url and state; its events come here from now on.
     */
    public void takeOver(ABSVideoView from) {
        url = from.url;
        title = from.title;
        looping = from.looping;
        mediaPlayer = from.mediaPlayer;
        // The source drops its reference, so its own release can no longer free the player that is
        // now owned here.
        from.mediaPlayer = null;
        if (titleView != null) {
            titleView.setText(title);
        }
        addRenderView();
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            // Without a surface yet, runDeferredAction attaches one once it exists.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        }
        // Done last, so the controls redraw for the inherited state with the MediaPlayer already
        // in place.
        setStateAndUi(from.currentState);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        this.surface = surface;
        // Stored at once, but attached to the player through a posted task.
        post(new PlayerTaskRunnable(this));
    }

    /**
     * Runs once the picture's surface exists: the player draws on it from then on.
     */
    public void runDeferredAction() {
        // With either one missing nothing happens; a player taken over later gets the surface in
        // takeOver.
        if (mediaPlayer != null && surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }
}
