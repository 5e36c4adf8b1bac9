/*
 * Lays the replay controls over the video and turns touches into player commands. init inflates
 * the layout, binds every view, wraps the danmaku view in a DanmakuController and wires the play,
 * full-screen and back buttons. onTouchEvent passes each event to a GestureDetector for confirmed
 * taps and long presses. It also tracks drags itself and sends deltas, as fractions of the view
 * size, to gestureListener; the static handle methods forward such gestures to operationListener.
 * Every forward checks operationListener for null, so the layout works before setOperationListener
 * is called, and most setters return this for chaining.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.live.ui.DanmakuController;
import app.live.ui.GestureCallback;
import app.live.ui.ReplayGestureListener;

import com.elnoren.mobile.R;

/**
 * Controls laid over the replay video: the top bar (back, anchor, share), the bottom bar (play
 * button, seek bar, times, full screen), praise, reward, input, danmaku switch and report, and the
 * danmaku layer. Touches become gestures (a horizontal drag seeks, a vertical drag on the left half
 * changes the brightness and on the right half the volume) that go to the operation listener.
 */
public class LiveReplayOperationLayout extends RelativeLayout {

    public View topBar;
    public View bottomBar;
    public View backView;
    public View shareView;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public View fullScreenView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView praiseView;
    public TextView rewardView;
    public View inputView;
    public View danmakuSwitchView;
    public View reportView;
    public DanmakuController danmakuView;
    /**
     * Outside receiver of all commands; it may be null, and every call on it is guarded.
     */
    public GestureCallback operationListener;
    /**
     * Built once per layout; it receives the drag events from onTouchEvent and the back button
     * click.
     */
    public final GestureCallback gestureListener = new ReplayGestureListener(this);
    public GestureDetector gestureDetector;
    /**
     * Press point; used both to fix the drag direction and to pick the left or right half.
     */
    public float downX;
    public float downY;
    /**
     * Previous move point, so each move reports only the distance since the last move, not since
     * the press.
     */
    public float lastX;
    public float lastY;
    /**
     * 0 while the drag is undecided, 1 for horizontal (seek) and 2 for vertical; reset on each
     * press and read by handleStop after the release.
     */
    public int direction;

    public LiveReplayOperationLayout(Context context) {
        super(context);
        init();
    }

    public LiveReplayOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveReplayOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attached to this layout (third argument true), so the findViewById calls below search
        // the inflated views.
        LayoutInflater.from(getContext()).inflate(R.layout.view_replay_operation, this, true);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        backView = findViewById(R.id.iv_back);
        shareView = findViewById(R.id.iv_share);
        playButton = (ImageView) findViewById(R.id.iv_play);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        fullScreenView = findViewById(R.id.iv_full_screen);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        praiseView = (TextView) findViewById(R.id.tv_praise);
        rewardView = (TextView) findViewById(R.id.tv_reward);
        inputView = findViewById(R.id.tv_input);
        danmakuSwitchView = findViewById(R.id.danmaku_switch);
        reportView = findViewById(R.id.report);
        danmakuView = DanmakuController.create((LiveDanmakuView) findViewById(R.id.danmaku_view));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onPlay();
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onFullscreenToggle();
                }
            }
        });
        // Back goes through gestureListener, while play and full screen call operationListener
        // directly.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gestureListener.onExit();
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (operationListener != null) {
                    operationListener.onSingleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (operationListener != null) {
                    operationListener.onLongPress();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so taps and long presses are reported alongside
        // the drag tracking below.
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                // Reset so that each drag picks its direction afresh.
                direction = 0;
                gestureListener.onGestureStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is fixed by the first move past 20 pixels.
                if (direction == 0 && Math.max(Math.abs(x - downX), Math.abs(y - downY)) > 20) {
                    // Example: from a press at (100, 100), a move to (125, 110) has a largest
                    // distance of 25, which is past 20, and |dx| 25 beats |dy| 10, so the drag
                    // becomes horizontal. A tie between the two distances goes to vertical.
                    direction = Math.abs(x - downX) > Math.abs(y - downY) ? 1 : 2;
                }
                // The size checks avoid dividing by zero before layout. A 54 px move on a 540 px
                // wide view sends 0.1 to onSeek, and a move to the left sends a negative value.
                if (direction == 1 && getWidth() > 0) {
                    gestureListener.onSeek((x - lastX) / getWidth());
                } else if (direction == 2 && getHeight() > 0) {
                    // The side is chosen by the press point, so a drag that crosses the middle
                    // keeps controlling the same setting.
                    if (downX < getWidth() / 2f) {
                        // lastY minus y makes upward motion positive: moving up 96 px on a 960 px
                        // tall view sends 0.1.
                        gestureListener.onBrightnessChange((lastY - y) / getHeight());
                    } else {
                        gestureListener.onVolumeChange((lastY - y) / getHeight());
                    }
                }
                // Stored after dispatch so the next move measures from this point.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            // UP and CANCEL end a drag the same way: onStop first, then onHideControls.
            case MotionEvent.ACTION_CANCEL:
                gestureListener.onStop();
                gestureListener.onHideControls();
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving moves.
        return true;
    }

    public void setOperationListener(GestureCallback listener) {
        operationListener = listener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public DanmakuController getDanmakuView() {
        return danmakuView;
    }

    public void setPlayButtonImage(int resId) {
        playButton.setImageResource(resId);
    }

    public void startPraiseAnimation(Animation animation) {
        praiseView.startAnimation(animation);
    }

    public void setPraiseCount(CharSequence count) {
        praiseView.setText(count);
    }

    public CharSequence getRewardText() {
        return rewardView.getText();
    }

    public void setRewardText(CharSequence text) {
        rewardView.setText(text);
    }

    /** An empty avatar shows the default head; the listeners open the anchor's page. */
    public void setAnchorInfo(String avatar, OnClickListener avatarListener, String name, OnClickListener nameListener) {
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.drawable.icon_user_head_portrait);
        } else {
            // The default head also serves as the placeholder passed to ImageLoader.
            ImageLoader.loadImage(getContext(), avatar, avatarView, R.drawable.icon_user_head_portrait);
        }
        avatarView.setOnClickListener(avatarListener);
        nameView.setText(name);
        nameView.setOnClickListener(nameListener);
    }

    /**
     * Setters from here on return this so calls can be chained.
     */
    public LiveReplayOperationLayout setMax(int max) {
        seekBar.setMax(max);
        return this;
    }

    public LiveReplayOperationLayout setProgress(int progress) {
        seekBar.setProgress(progress);
        return this;
    }

    public LiveReplayOperationLayout setCurrentTime(String time) {
        currentTimeView.setText(time);
        return this;
    }

    public LiveReplayOperationLayout setTotalTime(String time) {
        totalTimeView.setText(time);
        return this;
    }

    public LiveReplayOperationLayout setTopBarVisibility(int visibility) {
        topBar.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setBottomBarVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setRewardVisibility(int visibility) {
        rewardView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setRewardImage(int resId) {
        // The icon goes on the left of the text; 0 leaves the other three sides without a
        // drawable.
        rewardView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public LiveReplayOperationLayout setRewardEnabled(boolean enabled) {
        rewardView.setEnabled(enabled);
        return this;
    }

    public LiveReplayOperationLayout setPlayButtonVisibility(int visibility) {
        playButton.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setSeekBarVisibility(int visibility) {
        seekBar.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setCurrentTimeVisibility(int visibility) {
        currentTimeView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setTotalTimeVisibility(int visibility) {
        totalTimeView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setPraiseVisibility(int visibility) {
        praiseView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setPraiseImage(int resId) {
        praiseView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public LiveReplayOperationLayout setPraiseEnabled(boolean enabled) {
        praiseView.setEnabled(enabled);
        return this;
    }

    public LiveReplayOperationLayout setFullScreenVisibility(int visibility) {
        fullScreenView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setInputVisibility(int visibility) {
        inputView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setDanmakuSwitchVisibility(int visibility) {
        danmakuSwitchView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setReportVisibility(int visibility) {
        reportView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
        return this;
    }

    public LiveReplayOperationLayout setShareVisibility(int visibility) {
        shareView.setVisibility(visibility);
        return this;
    }

    // Gestures of ReplayGestureListener, handed on to the operation listener.

    public static void handleSeek(LiveReplayOperationLayout layout, float trackDelta) {
        if (layout.operationListener != null) {
            // trackDelta is the width fraction computed in onTouchEvent.
            layout.operationListener.onSeek(trackDelta);
        }
    }

    public static void handleVolumeChange(LiveReplayOperationLayout layout, float volumeDelta) {
        if (layout.operationListener != null) {
            // Vertical drags that start on the right half arrive here and go on as onVolumeDrag.
            layout.operationListener.onVolumeDrag(volumeDelta);
        }
    }

    public static void handleBrightnessChange(LiveReplayOperationLayout layout, float brightnessDelta) {
        if (layout.operationListener != null) {
            // Vertical drags that start on the left half arrive here and go on as
            // onBrightnessDrag.
            layout.operationListener.onBrightnessDrag(brightnessDelta);
        }
    }

    public static void handleHideControls(LiveReplayOperationLayout layout) {
        if (layout.operationListener != null) {
            // Reached after every release or cancel of a touch.
            layout.operationListener.hideControls();
        }
    }

    public static void handleExit(LiveReplayOperationLayout layout) {
        if (layout.operationListener != null) {
            layout.operationListener.onExit();
        }
    }

    public static void handleGestureStart(LiveReplayOperationLayout layout) {
        if (layout.operationListener != null) {
            layout.operationListener.onGestureStart();
        }
    }

    /** The end of a drag: a seek is finished and the controls may hide again. */
    public static void handleStop(LiveReplayOperationLayout layout) {
        if (layout.operationListener != null) {
            // direction still holds the value of the drag that just ended, since only a press
            // resets it. So onScrollEnd follows only horizontal drags, while onGestureEnd follows
            // every one.
            if (layout.direction == 1) {
                layout.operationListener.onScrollEnd();
            }
            layout.operationListener.onGestureEnd();
        }
    }
}
