/*
 * Overlay of live player controls that turns touches into gestures for a GestureCallback supplied
 * by the owner. onTouchEvent feeds every event to a GestureDetector, which finds taps, and tracks
 * vertical movement itself; both paths report to gestureListener. The static handle methods below
 * choose what operationListener receives for each gesture. Those handlers and the back and
 * full-screen buttons do nothing while no operation listener is set. The visibility setters return
 * the layout so their calls can be chained.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.live.ui.DanmakuController;
import app.live.ui.GestureCallback;
import app.live.ui.PlayerGestureListener;

import com.elnoren.mobile.R;

/**
 * Controls laid over the live video: the top bar (back, title, full screen), the anchor's avatar
 * and name, praise and reward counts, the chat bar and the danmaku layer. Touches on the layout
 * become gestures (a tap, a double tap, a vertical slide on the left half for brightness and on
 * the right half for volume) that go to the live operation listener.
 */
public class LivePlayerOperationLayout extends RelativeLayout {

    public View topBar;
    public View fullScreenView;
    public View playControlView;
    public TextView titleView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView praiseView;
    public TextView rewardView;
    public LiveChatBar chatBar;
    public DanmakuController danmakuProxy;
    /**
     * Set by the owner and may stay null; every handler here then returns without effect.
     */
    public GestureCallback operationListener;
    /**
     * Created together with the layout, unlike operationListener, and receives the raw gestures.
     */
    public final GestureCallback gestureListener = new PlayerGestureListener(this);
    public GestureDetector gestureDetector;
    /**
     * Press position; downX decides between brightness and volume for the whole slide.
     */
    public float downX;
    public float downY;
    /**
     * Y of the previous event, so each move reports only its own step.
     */
    public float lastY;
    /**
     * Becomes true once the finger has moved more than 20 px vertically from the press, and stays
     * true until the next press.
     */
    public boolean sliding;

    public LivePlayerOperationLayout(Context context) {
        super(context);
        init();
    }

    public LivePlayerOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LivePlayerOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_operation, this, true);
        topBar = findViewById(R.id.top_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        fullScreenView = findViewById(R.id.iv_full_screen);
        playControlView = findViewById(R.id.play_control);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        praiseView = (TextView) findViewById(R.id.tv_praise);
        rewardView = (TextView) findViewById(R.id.tv_reward);
        chatBar = (LiveChatBar) findViewById(R.id.live_chat_bar);
        // The danmaku view is wrapped once here; callers reach it through getDanmakuProxy.
        danmakuProxy = DanmakuController.create((LiveDanmakuView) findViewById(R.id.danmaku_view));
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onExit();
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onToggleFullscreen();
                }
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                gestureListener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                gestureListener.onDoubleTap();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so taps are found alongside the slide tracking
        // below.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                sliding = false;
                if (operationListener != null) {
                    // Both callbacks are called, in this order, on every press.
                    operationListener.onGestureStart();
                    operationListener.onGestureBegin();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The 20 px threshold keeps small jitter during a tap from counting as a slide.
                if (!sliding && Math.abs(event.getY() - downY) > 20) {
                    sliding = true;
                }
                // E.g. on a 1000 px tall layout, a move from y 600 to 550 reports 0.05; the height
                // check avoids dividing by zero before layout.
                if (sliding && getHeight() > 0) {
                    // The slide is handed on as a fraction of the layout's height, upwards positive.
                    gestureListener.onVerticalSlide((lastY - event.getY()) / getHeight());
                }
                // Updated even before sliding starts, so the first step reported is measured from
                // the previous move, not from the press.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture the same way a release does.
                gestureListener.onGestureEnd();
                break;
            default:
                break;
        }
        // Consumes every event so the whole gesture arrives here.
        return true;
    }

    public void setOnLiveOperationListener(GestureCallback listener) {
        operationListener = listener;
    }

    public DanmakuController getDanmakuProxy() {
        return danmakuProxy;
    }

    public LiveChatBar getChatBar() {
        return chatBar;
    }

    public void setPraiseCount(String count) {
        praiseView.setText(count);
    }

    public void setTorviLinCount(String count) {
        // Fills rewardView, the same view that getRewardCount reads.
        rewardView.setText(count);
    }

    public CharSequence getRewardCount() {
        return rewardView.getText();
    }

    /** An empty avatar or name clears that view; the listeners open the anchor's page. */
    public void setUserInfo(String avatar, OnClickListener avatarListener, String name, OnClickListener nameListener) {
        // An empty avatar shows the default head portrait; otherwise ImageLoader loads it, with
        // the same drawable passed along.
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.drawable.icon_user_head_portrait);
        } else {
            ImageLoader.loadImage(getContext(), avatar, avatarView, R.drawable.icon_user_head_portrait);
        }
        avatarView.setOnClickListener(avatarListener);
        nameView.setText(name);
        nameView.setOnClickListener(nameListener);
    }

    public LivePlayerOperationLayout setTopBarVisibility(int visibility) {
        topBar.setVisibility(visibility);
        return this;
    }

    public LivePlayerOperationLayout setFullScreenVisibility(int visibility) {
        fullScreenView.setVisibility(visibility);
        return this;
    }

    public LivePlayerOperationLayout setPlayControlVisibility(int visibility) {
        playControlView.setVisibility(visibility);
        return this;
    }

    public LivePlayerOperationLayout setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
        return this;
    }

    public LivePlayerOperationLayout setChatVisibility(int visibility) {
        chatBar.setVisibility(visibility);
        return this;
    }

    public LivePlayerOperationLayout setPraiseVisibility(int visibility) {
        praiseView.setVisibility(visibility);
        return this;
    }

    public LivePlayerOperationLayout setRewardVisibility(int visibility) {
        rewardView.setVisibility(visibility);
        return this;
    }

    // Gestures of PlayerGestureListener, handed on to the live operation listener.

    /** The left half changes the brightness, the right half the volume. */
    public static void handleVerticalSlide(LivePlayerOperationLayout layout, float progress) {
        if (layout.operationListener == null) {
            return;
        }
        // Split by where the press began; e.g. on a 1080 px wide layout a press at x 400 changes
        // the brightness, and one at x 600 the volume.
        if (layout.downX < layout.getWidth() / 2f) {
            layout.operationListener.onBrightnessChange(progress);
        } else {
            layout.operationListener.onVolumeChange(progress);
        }
    }

    /** A live stream cannot be sought, so a horizontal slide only counts as a gesture. */
    public static void handleHorizontalSlide(LivePlayerOperationLayout layout, float progress) {
    }

    public static void handleSingleTap(LivePlayerOperationLayout layout) {
        // A confirmed single tap is passed on unchanged.
        if (layout.operationListener != null) {
            layout.operationListener.onSingleTap();
        }
    }

    public static void handleDoubleTap(LivePlayerOperationLayout layout) {
        if (layout.operationListener != null) {
            // A double tap toggles full screen, as the full-screen button does.
            layout.operationListener.onToggleFullscreen();
        }
    }

    public static void handleGestureEnd(LivePlayerOperationLayout layout) {
        if (layout.operationListener != null) {
            // The controls are hidden before the listener is told the gesture ended.
            layout.operationListener.onHideControls();
            layout.operationListener.onGestureEnd();
        }
    }
}
