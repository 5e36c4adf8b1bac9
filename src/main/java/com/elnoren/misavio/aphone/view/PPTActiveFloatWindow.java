/*
 * Shows a floating button over other apps through WindowManager. setup builds a 56dp ImageView and
 * top-left-anchored window params at the right or left screen edge. show adds the view to the
 * window manager once and makes it visible, hide only sets it GONE, and dismiss removes it.
 * Touches go to a PptFloatWindowTouchListener, and the gesture detector is built with a
 * PptFloatWindowGestureListener. The static getters expose the private view, window manager,
 * detector and click listener.
 */
package com.elnoren.misavio.aphone.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ui.invite.PptFloatWindowGestureListener;
import app.ui.invite.PptFloatWindowTouchListener;

import com.elnoren.mobile.R;

/**
 * The small floating button of an active PPT class, drawn over other screens through the
 * WindowManager. It can be dragged; a tap goes to its OnClickListener (reopening the class).
 */
public class PPTActiveFloatWindow {

    public interface OnClickListener {
        void onClick();
    }

    private final Context context;
    private final WindowManager windowManager;
    private final GestureDetector gestureDetector;
    private ImageView floatView;
    private WindowManager.LayoutParams layoutParams;
    private OnClickListener clickListener;
    private boolean added;

    public PPTActiveFloatWindow(Context context) {
        // The application context is kept rather than the caller's, so the window holds no
        // Activity; the view and window manager both come from it.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.gestureDetector = new GestureDetector(this.context, new PptFloatWindowGestureListener(this));
    }

    /**
     * Null until setup has run.
     */
    public static View getFloatView(PPTActiveFloatWindow window) {
        return window.floatView;
    }

    public static WindowManager getWindowManager(PPTActiveFloatWindow window) {
        return window.windowManager;
    }

    public static GestureDetector getGestureDetector(PPTActiveFloatWindow window) {
        return window.gestureDetector;
    }

    public static OnClickListener getClickListener(PPTActiveFloatWindow window) {
        return window.clickListener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Builds the button and its window params; atRight places it at the right edge of the
     * screen, else at the left.
     */
    public void setup(boolean atRight) {
        floatView = new ImageView(context);
        floatView.setImageResource(R.drawable.ic_source_ppt);
        floatView.setOnTouchListener(new PptFloatWindowTouchListener(this));
        // 56dp in pixels, truncated: at density 2.75 this is 154.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        // From Android O an overlay window must use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input stays with the window underneath; translucent so the icon's
        // transparent areas show through.
        layoutParams = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-left gravity, x and y are offsets from the screen's top-left corner. On a 1080
        // px wide screen with a 154 px button, x is 926 at the right edge, and y puts the button's
        // top edge at half the screen height.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        layoutParams.x = atRight ? screenWidth - size : 0;
        layoutParams.y = screenHeight / 2;
    }

    public void show() {
        if (floatView == null) {
            // Without an earlier setup, the button defaults to the right edge.
            setup(true);
        }
        // added prevents a second addView of the same view, which WindowManager rejects.
        if (!added) {
            windowManager.addView(floatView, layoutParams);
            added = true;
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (floatView != null) {
            // The view stays attached to the window manager, so show only has to make it visible
            // again.
            floatView.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        // Only removes a view that was added; a later show adds the same view with the same params
        // again.
        if (added) {
            windowManager.removeView(floatView);
            added = false;
        }
    }
}
