/*
 * Manages a single overlay button added straight to the WindowManager, outside any activity's
 * layout. setup builds the view and its window params and adds it hidden; show and hide then
 * change only its visibility, and release removes it. Touches go to CourseNoteTouchListener, and
 * gestures to a GestureDetector wrapping CourseNoteGestureListener. The static accessors hand this
 * window's private parts to code outside the class. lastX and lastY outlive release, so a button
 * built again after release comes back at its dragged place.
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

import app.ui.invite.CourseNoteGestureListener;
import app.ui.invite.CourseNoteTouchListener;

import com.elnoren.mobile.R;

/**
 * The floating "write a note" button shown over a course's screens through the WindowManager. It
 * can be dragged (each step goes to its MoveListener); a tap goes to its ClickListener, which
 * opens the note editor.
 */
public class CourseWriteNoteFloatWindow {

    public interface ClickListener {
        void onClick();
    }

    public interface MoveListener {
        void onMove();
    }

    private final Context context;
    private final WindowManager windowManager;
    private final GestureDetector gestureDetector;
    private ImageView floatView;
    private WindowManager.LayoutParams layoutParams;
    private ClickListener clickListener;
    private boolean added;
    /**
     * -1 means no position has been saved yet; any value of 0 or more, even 0, counts as saved.
     */
    private int lastX = -1;
    private int lastY = -1;
    /**
     * Keeps the dragged position, so a window that is set up again comes back where it was left.
     */
    private MoveListener moveListener = new MoveListener() {
        @Override
        public void onMove() {
            if (layoutParams != null) {
                lastX = layoutParams.x;
                lastY = layoutParams.y;
            }
        }
    };

    public CourseWriteNoteFloatWindow(Context context) {
        // The application context is kept so the overlay does not hold on to the activity that
        // created it.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.gestureDetector = new GestureDetector(this.context, new CourseNoteGestureListener(this));
    }

    public static View getFloatView(CourseWriteNoteFloatWindow window) {
        return window.floatView;
    }

    public static WindowManager getWindowManager(CourseWriteNoteFloatWindow window) {
        return window.windowManager;
    }

    public static GestureDetector getGestureDetector(CourseWriteNoteFloatWindow window) {
        return window.gestureDetector;
    }

    public static ClickListener getClickListener(CourseWriteNoteFloatWindow window) {
        return window.clickListener;
    }

    public static MoveListener getMoveListener(CourseWriteNoteFloatWindow window) {
        return window.moveListener;
    }

    public Context getContext() {
        return context;
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Builds the button and its window params and adds it hidden; atRight places it at the right
     * edge of the screen, else at the left.
     */
    public void setup(boolean atRight) {
        floatView = new ImageView(context);
        floatView.setImageResource(R.drawable.ic_my_note);
        floatView.setOnTouchListener(new CourseNoteTouchListener(this));
        // 56 dp in pixels: at density 3.0 the button is 168 px square.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        // Android O and later need TYPE_APPLICATION_OVERLAY for app overlay windows; TYPE_PHONE is
        // used before that.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which is what
        // dragging updates.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // With no saved place, on a 1080×1920 screen with a 168 px button, the right side gives x
        // = 912 and y = 960.
        layoutParams.x = lastX >= 0 ? lastX : (atRight ? screenWidth - size : 0);
        layoutParams.y = lastY >= 0 ? lastY : screenHeight / 2;
        floatView.setVisibility(View.GONE);
        // Added while GONE, so the button appears only when show is called.
        windowManager.addView(floatView, layoutParams);
        added = true;
    }

    public void show() {
        if (floatView == null) {
            // Built at the right edge on first use and again after release.
            setup(true);
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Before setup or after release there is no view, and this does nothing.
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    /** Takes the button off the screen for good. */
    public void release() {
        // removeView runs only for a view that was added, and added turns false so a second
        // release does nothing.
        if (added) {
            windowManager.removeView(floatView);
            added = false;
        }
        floatView = null;
    }
}
