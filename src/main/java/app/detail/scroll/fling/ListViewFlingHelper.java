/*
 * Drives ListView flings, using reflection on older platforms. The constructor looks up
 * AbsListView's private fling runnable (creating it if absent), that runnable's OverScroller and
 * start(int) method, and AbsListView.reportScrollStateChange(int). fling uses the public
 * ListView.fling from API 21 and the reflected pair below it. getCurrentVelocity reads the
 * reflected scroller. If any lookup throws, every handle is cleared, so below API 21 fling returns
 * false and the velocity reads as 0.
 */
package app.detail.scroll.fling;

import android.os.Build;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.OverScroller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ListView的fling操作辅助类
 */
public class ListViewFlingHelper {

    public ListViewFlingHelper(ListView listView) {
        this.listView = listView;
        this.listView.setFriction(ViewConfiguration.getScrollFriction());
        try {
            Field mFlingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            mFlingRunnableField.setAccessible(true);
            flingRunnable = mFlingRunnableField.get(listView);
            if (flingRunnable == null) {
                // The runnable is created lazily on the first fling, so create it here and store it
                // in the ListView so both use the same instance.
                java.lang.reflect.Constructor<?> ctor = mFlingRunnableField.getType().getDeclaredConstructor(AbsListView.class);
                ctor.setAccessible(true);
                flingRunnable = ctor.newInstance(listView);
                mFlingRunnableField.set(listView, flingRunnable);
            }
            // The scroller and start method are looked up on the runtime class of the runnable,
            // not on the declared field type.
            Class<?> cls = flingRunnable.getClass();
            Field scrollerField = cls.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = (OverScroller) scrollerField.get(flingRunnable);
            startMethod = cls.getDeclaredMethod("start", int.class);
            startMethod.setAccessible(true);
            reportScrollStateChangeMethod = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
            reportScrollStateChangeMethod.setAccessible(true);
        } catch (Throwable e) {
            // One failed lookup clears all handles, so callers never see a partly initialised
            // helper.
            e.printStackTrace();
            flingRunnable = null;
            startMethod = null;
            reportScrollStateChangeMethod = null;
            scroller = null;
        }

    }

    /**
     * 使ListView以指定速度惯性滚动，API 21以下通过反射实现
     */
    public boolean fling(int velocity) {
        // From API 21 the public method is used and the reflected handles are not touched, even if
        // their lookup failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.fling(velocity);
            return true;
        } else if (reportScrollStateChangeMethod != null && startMethod != null) {
            try {
                // The list reports the fling scroll state before the runnable starts, so its
                // scroll listener sees SCROLL_STATE_FLING first.
                reportScrollStateChangeMethod.invoke(listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                startMethod.invoke(flingRunnable, velocity);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int getCurrentVelocity() {
        // The scroller velocity is truncated to an int, and 0 is returned when the scroller could
        // not be found.
        return scroller == null ? 0 : (int) scroller.getCurrVelocity();
    }

    /**
     * 当前绑定的ListView
     */
    public ListView listView;

    /**
     * AbsListView的mFlingRunnable
     */
    public Object flingRunnable;

    /**
     * mFlingRunnable中的mScroller
     */
    public OverScroller scroller;

    /**
     * mFlingRunnable的start(int)方法
     */
    public Method startMethod;

    /**
     * AbsListView.reportScrollStateChange(int), invoked before start in the pre-API 21 path; null
     * if reflection failed.
     */
    public Method reportScrollStateChangeMethod;
}
