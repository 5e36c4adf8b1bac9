/*
 * Base activity that inflates a SwipeBackLayout in onCreate, registers itself for swipe-back
 * events, and finishes after calling the onBeforeFinish hook once a swipe completes. setSlideMode
 * maps the three mode constants onto the layout's forbid-slide and screen-edge flags.
 */
package app.group.listener2;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.common.BaseActivity2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.SwipeBackLayout;

public class SwipeBackActivity extends BaseActivity2 implements SwipeBackLayout.OnSwipeBackListener {

    /**
     * Slide mode: Lock
     */
    public static final int MODE_LOCKED = 0;

    /**
     * Slide mode: disable the screen edge sliding
     */
    public static final int MODE_EDGE_OFF = 1;

    /**
     * Slide mode: enable from the screen edge sliding
     */
    public static final int MODE_EDGE_ON = 2;

    public SwipeBackLayout swipeLayout;

    @Override
    public void onSwipeFinished() {
        onBeforeFinish();
        // The check skips finish when onBeforeFinish or other code has already finished the
        // activity.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base_swipe_back_layout, null);
        swipeLayout.setOnSwipeBackListener(this);
    }

    /**
     * Has no effect before onCreate has inflated the layout. Mode 0 only forbids sliding and
     * leaves the edge flag as it was, and any value other than 0, 1 or 2 changes nothing.
     */
    public void setSlideMode(int mode) {
        if (swipeLayout == null)
            return;

        if (mode == 0) {
            swipeLayout.setForbidSlide(true);
        } else if (mode == 1) {
            swipeLayout.setScreenEdge(false);
            swipeLayout.setForbidSlide(false);
        } else if (mode == 2) {
            swipeLayout.setForbidSlide(false);
            swipeLayout.setScreenEdge(true);
        }
    }

    /**
     * Empty hook for subclasses, called just before finish when a swipe completes.
     */
    public void onBeforeFinish() {
    }
}
