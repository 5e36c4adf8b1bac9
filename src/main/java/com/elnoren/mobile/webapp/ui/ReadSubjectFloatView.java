/*
 * Keeps a floating button in its own overlay window, above other apps, that switches between a
 * square logo icon and a wider panel with the logo and a close image. show() builds the views and
 * window parameters on first use through init(), attaches the window once and resets it to the
 * icon. hide() only makes it GONE, while dismiss() detaches the window but keeps the views and
 * parameters for a later show(). Touch handling lives in outside listener classes, which reach the
 * state here through the static accessors at the bottom and switch states through showIcon and
 * handleLongPress.
 */
package com.elnoren.mobile.webapp.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.util.ImageLoader;
import app.webapp.listeners.FloatViewDownListener;
import app.webapp.listeners.FloatViewDragListener;
import app.webapp.listeners.FloatViewGestureListener;
import app.webapp.listeners.FloatViewShowRunnable;
import app.webapp.listeners.FloatViewTouchListener;

/**
 * The floating entry of the reading subject, drawn over other screens through the WindowManager.
 * At rest it is a small icon with the subject's logo; dragging or a long press opens the panel
 * (the logo to open the subject and a close button), which falls back to the icon 3 seconds after
 * the finger is lifted. A tap on the icon or on the panel's logo goes to the click listener.
 */
public class ReadSubjectFloatView extends FrameLayout {

    public interface OnFloatClickListener {
        void onClick();
    }

    public interface OnMoveListener {
        void onMoved();
    }

    public final WindowManager windowManager;
    /**
     * Null until init() runs; show() uses that null to know init() is still pending.
     */
    public WindowManager.LayoutParams layoutParams;
    public ImageView iconView;
    public LinearLayout panelView;
    public ImageView contentView;
    public ImageView closeView;
    /**
     * Bound to the main looper, so posted icon restores run on the UI thread whatever thread posts
     * them.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Runnable iconRunnable = new FloatViewShowRunnable(this);
    public GestureDetector dragDetector;
    public GestureDetector touchDetector;
    public OnFloatClickListener clickListener;
    public OnMoveListener moveListener;
    /**
     * True while this view is attached to the WindowManager; it keeps show() from adding the view
     * twice and dismiss() from removing a view that is not attached.
     */
    public boolean added;

    public ReadSubjectFloatView(Context context) {
        // Uses the application context, so the view and its WindowManager are not tied to the
        // Activity that creates them.
        super(context.getApplicationContext());
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Builds the icon, the panel and the window params, and sets the touch handling. */
    public void init() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 48dp in pixels; at a density of 3.0 this is 144 px for the icon and the panel's logo,
        // and 72 px for the close image.
        int size = (int) (48 * density);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new FrameLayout.LayoutParams(size, size));

        panelView = new LinearLayout(context);
        panelView.setOrientation(LinearLayout.HORIZONTAL);
        panelView.setGravity(Gravity.CENTER_VERTICAL);
        contentView = new ImageView(context);
        contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        panelView.addView(contentView, new LinearLayout.LayoutParams(size, size));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        panelView.addView(closeView, new LinearLayout.LayoutParams(size / 2, size / 2));
        panelView.setVisibility(View.GONE);
        addView(panelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both detectors and both touch listeners receive this view and reach its fields through
        // the static accessors below.
        dragDetector = new GestureDetector(context, new FloatViewGestureListener(this));
        touchDetector = new GestureDetector(context, new FloatViewDownListener(this));
        setOnTouchListener(new FloatViewDragListener(this));
        iconView.setOnTouchListener(new FloatViewTouchListener(this));
        // The default move handling clamps the window to the screen. init() assigns it
        // unconditionally, so a listener passed to setOnMoveListener before the first show() is
        // replaced here.
        moveListener = new OnMoveListener() {
            @Override
            public void onMoved() {
                keepOnScreen();
            }
        };

        // Android O and later only accept TYPE_APPLICATION_OVERLAY for windows drawn over other
        // apps; older releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath; TRANSLUCENT lets the
        // transparent parts around the icon show through.
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner, which
        // keepOnScreen clamps. The start places the icon on the right edge halfway down: on a
        // 1080x1920 screen at 144 px it sits at x 936, y 960.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = context.getResources().getDisplayMetrics().widthPixels - size;
        layoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    /**
     * Needs init() or a first show() to have run, since both image views are created there; the
     * same logo goes into the icon and the panel.
     */
    public void setLogo(String logoUrl) {
        ImageLoader.loadImage(getContext(), logoUrl, iconView, 0);
        ImageLoader.loadImage(getContext(), logoUrl, contentView, 0);
    }

    /**
     * An overload taking OnFloatClickListener, separate from View.setOnClickListener; the outside
     * listeners read it through getClickListener.
     */
    public void setOnClickListener(OnFloatClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * False after hide() even though the window stays attached, and false after dismiss().
     */
    public boolean isShowing() {
        return added && getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (layoutParams == null) {
            init();
        }
        if (!added) {
            windowManager.addView(this, layoutParams);
            added = true;
        }
        setVisibility(View.VISIBLE);
        // Always returns to the icon state, even if the panel was open when the view was hidden.
        showIcon(this);
    }

    public void hide() {
        // Cancels a pending restore so it does not run while hidden; the window stays attached,
        // and show() makes it visible again without re-adding it.
        delayHandler.removeCallbacks(iconRunnable);
        setVisibility(View.GONE);
    }

    public void dismiss() {
        // Leaves layoutParams and the child views in place, so the next show() re-attaches at the
        // last position without running init() again.
        delayHandler.removeCallbacks(iconRunnable);
        if (added) {
            windowManager.removeView(this);
            added = false;
        }
    }

    /** Keeps the window inside the screen after a drag. */
    private void keepOnScreen() {
        // Example: on a 1080 px screen with a 144 px view, maxX is 936, so x 1000 becomes 936 and
        // x -20 becomes 0. If the view is wider than the screen, maxX is negative and the outer
        // max still gives 0. The window is updated only when a coordinate actually changed.
        int maxX = getResources().getDisplayMetrics().widthPixels - getWidth();
        int maxY = getResources().getDisplayMetrics().heightPixels - getHeight();
        int x = Math.max(0, Math.min(layoutParams.x, maxX));
        int y = Math.max(0, Math.min(layoutParams.y, maxY));
        if (x != layoutParams.x || y != layoutParams.y) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * Gives the child's bounds in this view's coordinates by adding the panel's offset to the
     * child's offset inside it. For example, a panel at left 0 and a close image at left 144 with
     * width 72 give 144 to 216. Before layout, all offsets and sizes are 0.
     */
    private static RectF rectOf(View child, View parent) {
        float left = child.getLeft() + parent.getLeft();
        float top = child.getTop() + parent.getTop();
        return new RectF(left, top, left + child.getWidth(), top + child.getHeight());
    }

    // ---- accessors for the listeners taken out of this class ----

    public static WindowManager getWindowManager(ReadSubjectFloatView view) {
        return view.windowManager;
    }

    public static View getRootLayout(ReadSubjectFloatView view) {
        return view;
    }

    public static View getIconView(ReadSubjectFloatView view) {
        return view.iconView;
    }

    public static View getPanelView(ReadSubjectFloatView view) {
        return view.panelView;
    }

    public static RectF getContentRect(ReadSubjectFloatView view) {
        return rectOf(view.contentView, view.panelView);
    }

    public static RectF getCloseRect(ReadSubjectFloatView view) {
        return rectOf(view.closeView, view.panelView);
    }

    public static Handler getDelayHandler(ReadSubjectFloatView view) {
        return view.delayHandler;
    }

    public static Runnable getIconRunnable(ReadSubjectFloatView view) {
        return view.iconRunnable;
    }

    public static GestureDetector getDragDetector(ReadSubjectFloatView view) {
        return view.dragDetector;
    }

    public static GestureDetector getTouchDetector(ReadSubjectFloatView view) {
        return view.touchDetector;
    }

    public static OnFloatClickListener getClickListener(ReadSubjectFloatView view) {
        return view.clickListener;
    }

    public static OnMoveListener getMoveListener(ReadSubjectFloatView view) {
        return view.moveListener;
    }

    /** Back to the small icon. */
    public static void showIcon(ReadSubjectFloatView view) {
        view.panelView.setVisibility(View.GONE);
        view.iconView.setVisibility(View.VISIBLE);
    }

    /** A long press opens the panel, with the close button. */
    public static void handleLongPress(ReadSubjectFloatView view) {
        view.iconView.setVisibility(View.GONE);
        view.panelView.setVisibility(View.VISIBLE);
    }

    /**
     * Static form of dismiss(), so the outside listener classes can detach the window.
     */
    public static void dismiss(ReadSubjectFloatView view) {
        view.dismiss();
    }
}
