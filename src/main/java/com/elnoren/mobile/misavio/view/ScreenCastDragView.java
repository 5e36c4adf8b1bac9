/*
 * Drag pad with up and down arrow images that feeds every touch to a GestureDetector, whose
 * listener is built with this view. When the finger lifts, it restores both arrows to their normal
 * backgrounds. A separately set TouchListener gets onRelease at lift, but only while the scrolled
 * flag is set. The scrolled flag and lastX/lastY are written through static setters, and the
 * static getters give code holding this view the arrows, screen size, status bar height and
 * listener.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.mobile.common.util.DensityUtil;
import app.course.header.ScreenCastGestureListener;

import com.elnoren.mobile.R;

/**
 * 拖拽控制器
 */

public class ScreenCastDragView extends LinearLayout {

    public static final String TAG = "DragView";

    public interface TouchListener {
        void onScrolledUp(int distance);

        void onScrolledDown(int distance);

        void onRelease();
    }

    public ImageView upArrow;
    public ImageView downArrow;

    public GestureDetector gestureDetector;
    public TouchListener touchListener;
    /**
     * Field initializers run before the constructor body, so this listener exists when initViews
     * builds the detector; it receives this view before construction has finished.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new ScreenCastGestureListener(this);
    /**
     * Gates onRelease in onTouchEvent; it changes only through setScrolled and is not cleared on
     * lift here, so once set it stays set for later gestures until a caller clears it.
     */
    public boolean scrolled = false;
    public int screenWidth;
    public int screenHeight;
    /**
     * 0 when the platform status_bar_height dimension is missing.
     */
    public int statusBarHeight;
    public int lastY;
    public int lastX;

    public ScreenCastDragView(Context context) {
        this(context, null);
    }

    public ScreenCastDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenCastDragView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        screenWidth = DensityUtil.getScreenWidth(getContext());
        screenHeight = DensityUtil.getScreenHeight(getContext());
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.screen_control_drag_view, this, true);
        upArrow = root.findViewById(R.id.iv_screen_up);
        downArrow = root.findViewById(R.id.iv_screen_down);

        // A clickable view returns true from super.onTouchEvent on ACTION_DOWN, which keeps the
        // move and up events of the same gesture coming to this view and its gesture detector.
        setClickable(true);
    }

    public TouchListener getOnTouchListener() {
        return touchListener;
    }

    /**
     * Overloads View.setOnTouchListener with this class's TouchListener type rather than replacing
     * it; a View.OnTouchListener passed to the other overload is not stored in touchListener.
     */
    public void setOnTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the ACTION_UP check so the gesture listener has seen the whole gesture,
        // including the lift, before onRelease is decided.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downArrow.setBackgroundResource(R.drawable.screen_cast_controller_down_normal);
            upArrow.setBackgroundResource(R.drawable.screen_cast_controller_up_normal);
            // A tap with no scroll leaves scrolled false and only resets the arrows; a drag during
            // which scrolled was set to true also calls onRelease.
            if (touchListener != null && scrolled) {
                touchListener.onRelease();
                Log.d(TAG, "onScroll  release");
            }
        }
        return super.onTouchEvent(event);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ImageView getDownArrow(ScreenCastDragView owner) {
        return owner.downArrow;
    }

    public static int getLastX(ScreenCastDragView owner) {
        return owner.lastX;
    }

    public static int getLastY(ScreenCastDragView owner) {
        return owner.lastY;
    }

    public static int getScreenHeight(ScreenCastDragView owner) {
        return owner.screenHeight;
    }

    public static int getScreenWidth(ScreenCastDragView owner) {
        return owner.screenWidth;
    }

    public static int getStatusBarHeight(ScreenCastDragView owner) {
        return owner.statusBarHeight;
    }

    public static TouchListener getTouchListener(ScreenCastDragView owner) {
        return owner.touchListener;
    }

    public static ImageView getUpArrow(ScreenCastDragView owner) {
        return owner.upArrow;
    }

    public static void setLastX(ScreenCastDragView owner, int value) {
        owner.lastX = value;
    }

    public static void setLastY(ScreenCastDragView owner, int value) {
        owner.lastY = value;
    }

    public static void setScrolled(ScreenCastDragView owner, boolean value) {
        owner.scrolled = value;
    }
}
