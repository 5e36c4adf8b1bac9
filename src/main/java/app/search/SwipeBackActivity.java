/*
 * Activity base that wraps each layout set by resource id in a swipe-back layout, sending a
 * finished swipe to onBackPressed and the gesture check to allowSwipeBack.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;

import com.fanzhou.widget.SwipeBackLayout;

/**
 * 可以滑动返回的Activity
 */
public class SwipeBackActivity extends KeyboardAwareActivity {
    public SwipeBackLayout swipeLayout;


    /**
     * swipeLayout exists only after setContentView(int), so this and setSwipeEdge must be called
     * after it.
     */
    public void setGestureEnabled(boolean enableGesture) {
        swipeLayout.setEnableGesture(enableGesture);
    }


    public SwipeBackLayout getSwipeLayout() {
        return swipeLayout;
    }


    public void setSwipeEdge(int edgeOrientation) {
        swipeLayout.setEdgeOrientation(edgeOrientation);
    }


    @Override public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        swipeLayout = new SwipeBackLayout(this);
        swipeLayout.setup();
        swipeLayout.setOnGestureCallback(new SwipeBackGestureListener(this));
        swipeLayout.setOnSwipeBackListener(new SwipeBackFinishListener(this));
        // Calls the View overload, not this method, so there is no recursion.
        setContentView(swipeLayout.wrapContent(view));
    }


    public boolean allowSwipeBack() {
        return false;
    }

}
