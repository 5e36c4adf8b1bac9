/*
 * Shows a floating button for a web page over other apps through WindowManager. setup builds a
 * 56dp ImageView with either the page icon or the home icon, plus top-left-anchored window params
 * at the right or left screen edge. show adds the view once and makes it visible, hide only sets
 * it GONE, and dismiss removes it from the window manager. Touches go to a
 * WebFloatWindowTouchListener, and the gesture detector is built with a
 * WebFloatWindowGestureListener. The static getters expose the private view, window manager,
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

import app.ui.invite.WebFloatWindowGestureListener;
import app.ui.invite.WebFloatWindowTouchListener;

import com.elnoren.mobile.R;

/**
 * The small floating button of a web page left open, drawn over other screens through the
 * WindowManager. It can be dragged; a tap goes to its OnClickListener (reopening the page).
 */
public class WebFloatWindow {

    public interface OnClickListener {
        void onClick();
    }

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_HOME = 1;

    private final Context context;
    private final WindowManager windowManager;
    private final GestureDetector gestureDetector;
    private ImageView floatView;
    private WindowManager.LayoutParams layoutParams;
    private OnClickListener clickListener;
    private boolean added;

    public WebFloatWindow(Context context) {
        // The application context is kept, so the window holds no Activity; the view and window
        // manager both come from it.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.gestureDetector = new GestureDetector(this.context, new WebFloatWindowGestureListener(this));
    }

    /**
     * Null until setup has run.
     */
    public static View getFloatView(WebFloatWindow window) {
        return window.floatView;
    }

    public static WindowManager getWindowManager(WebFloatWindow window) {
        return window.windowManager;
    }

    public static GestureDetector getGestureDetector(WebFloatWindow window) {
        return window.gestureDetector;
    }

    public static OnClickListener getClickListener(WebFloatWindow window) {
        return window.clickListener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Same as the two-argument setup with STYLE_DEFAULT, the page icon.
     */
    public void setup(boolean atRight) {
        setup(atRight, STYLE_DEFAULT);
    }

    /**
     * Builds the button and its window params; atRight places it at the right edge of the
     * screen, else at the left; floatStyle STYLE_HOME shows the home icon instead of the page icon.
     */
    public void setup(boolean atRight, int floatStyle) {
        floatView = new ImageView(context);
        // Any floatStyle other than STYLE_HOME, not only STYLE_DEFAULT, gives the page icon.
        floatView.setImageResource(floatStyle == STYLE_HOME ? R.drawable.ibtn_web_home : R.drawable.ic_resource_webview);
        floatView.setOnTouchListener(new WebFloatWindowTouchListener(this));
        // 56dp converted to pixels and truncated: at density 3.0 this is 168.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        // From Android O an overlay window must use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input stays with the window underneath; translucent so the icon's
        // transparent areas show through.
        layoutParams = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // x and y are offsets from the top-left corner: on a 1080 px wide screen with a 168 px
        // button, x is 912 at the right edge, and y puts the top of the button at mid-height.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        layoutParams.x = atRight ? screenWidth - size : 0;
        layoutParams.y = screenHeight / 2;
    }

    public void show() {
        if (floatView == null) {
            // Without an earlier setup, the button defaults to the right edge with the page icon.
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
        // Only removes a view that was added; a later show adds the same view again.
        if (added) {
            windowManager.removeView(floatView);
            added = false;
        }
    }
}
