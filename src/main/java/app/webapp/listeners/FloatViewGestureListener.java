/*
 * Drags the floating window and handles taps on it. onDown records where the root layout sits on
 * screen. onScroll cancels the pending icon task, swaps the icon for the panel, moves the window
 * by the finger's total offset and notifies the move listener. A single tap on the icon calls the
 * click listener. On the panel, a tap in the content rect clicks and dismisses, and a tap in the
 * close rect dismisses and also saves a cleared config.
 */
package app.webapp.listeners;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.readsubject.ReadSubjectFloatManager;
import app.cover.base.ResourceStrings;

import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

public class FloatViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Screen position of the root layout when the gesture began. onDown sets it and onScroll adds
     * the drag offset to it.
     */
    public int startX;
    public int startY;
    public final ReadSubjectFloatView view;

    public FloatViewGestureListener(ReadSubjectFloatView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        int location[] = new int[2];
        ReadSubjectFloatView.getRootLayout(view).getLocationOnScreen(location);
        startX = location[0];
        startY = location[1];
        // Returning true marks the down as handled, so a touch listener that returns the
        // detector's result keeps receiving this gesture's later events.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        // Cancels the icon task posted on lift so it does not run during the long press.
        ReadSubjectFloatView.getDelayHandler(view).removeCallbacks(ReadSubjectFloatView.getIconRunnable(view));
        ReadSubjectFloatView.handleLongPress(view);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        ReadSubjectFloatView.getDelayHandler(view).removeCallbacks(ReadSubjectFloatView.getIconRunnable(view));
        ReadSubjectFloatView.getIconView(view).setVisibility(View.GONE);
        ReadSubjectFloatView.getPanelView(view).setVisibility(View.VISIBLE);
        // The offset comes from raw screen coordinates relative to the first down event e1, not
        // from distanceX/Y, which cover only the step since the last scroll. For example, a start
        // of (100, 400) and a drag of (30, -50) puts the window at (130, 350).
        float dx = e2.getRawX() - e1.getRawX();
        float dy = e2.getRawY() - e1.getRawY();
        // The root layout's params must be WindowManager.LayoutParams, or this cast throws.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ReadSubjectFloatView.getRootLayout(view)
                .getLayoutParams();
        params.x = (int) (startX + dx);
        params.y = (int) (startY + dy);
        ReadSubjectFloatView.getWindowManager(view).updateViewLayout(ReadSubjectFloatView.getRootLayout(view), params);
        ReadSubjectFloatView.getMoveListener(view).onMoved();
        // Returns the base result, which is false by default.
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // While the icon is showing, a tap anywhere counts as a click.
        if (ReadSubjectFloatView.getIconView(view).getVisibility() == View.VISIBLE) {
            if (ReadSubjectFloatView.getClickListener(view) != null) {
                ReadSubjectFloatView.getClickListener(view).onClick();
            }
        } else {
            // The rects are tested against event.getX/getY, which are relative to the touched
            // view, so they must use that view's coordinates.
            RectF mainRect = ReadSubjectFloatView.getContentRect(view);
            RectF closeRect = ReadSubjectFloatView.getCloseRect(view);

            if (mainRect.contains(event.getX(), event.getY())) {
                if (ReadSubjectFloatView.getClickListener(view) != null) {
                    ReadSubjectFloatView.getClickListener(view).onClick();
                }
                ReadSubjectFloatView.dismiss(view);
                ReadSubjectFloatManager.getInstance().release();
            } else if (closeRect.contains(event.getX(), event.getY())) {
                ReadSubjectFloatView.dismiss(view);
                ReadSubjectFloatManager.getInstance().release();
                // Only the close tap also saves a config of two empty strings and false; a content
                // tap leaves the config as it is.
                ReadSubjectFloatManager.saveConfig(ResourceStrings.getContext(), "", "", false);
            }
        }
        // Reports every tap as consumed, including taps that hit neither rect.
        return true;
    }
}
