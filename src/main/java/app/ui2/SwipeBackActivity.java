/*
 * Activity base that closes itself on a right swipe and plays the scale-in and slide-out exit
 * animations whenever it finishes or backs out. onCreate builds a GestureDetector around
 * SwipeBackActivityHandler, and dispatchTouchEvent offers every touch to that detector first.
 */
package app.ui2;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.cover.base.BaseActivity2;
import app.cover.base.ResourceUtil;

public class SwipeBackActivity extends BaseActivity2 {

    public GestureDetector gestureDetector;

    public SwipeBackActivity() {
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Needs onCreate to have set the detector first. Touches the detector consumes never reach
        // the views.
        if (getGestureDetector().onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so these animations replace the default transition.
        overridePendingTransition(ResourceUtil.getResId(this, "anim", "scale_in_left"),
                ResourceUtil.getResId(this, "anim", "slide_out_right"));
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the back press is handled, so this animation pair replaces the default
        // transition.
        overridePendingTransition(ResourceUtil.getResId(this, "anim", "scale_in_left"),
                ResourceUtil.getResId(this, "anim", "slide_out_right"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureDetector(new GestureDetector(this, new SwipeBackActivityHandler(this, this)));
    }
}
