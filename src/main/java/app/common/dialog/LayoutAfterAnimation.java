/*
 * Animation listener that, when a child's animation ends, decrements a shared pending counter,
 * clears the animation, places the child at the stored bounds and passes the counter to the
 * adapter view.
 */
package app.common.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.core.widget.AbsAdapterView;

import java.util.concurrent.atomic.AtomicInteger;

public class LayoutAfterAnimation extends BaseAnimationListener {
    public LayoutAfterAnimation(AbsAdapterView adapterView, AtomicInteger counter, View view, int left, int top, int right, int bottom) {
        this.adapterView = adapterView;
        this.pendingCount = counter;
        this.target = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    public final AbsAdapterView adapterView;
    public final AtomicInteger pendingCount;
    public final View target;
    /**
     * The four bounds are the child's final position in its parent's coordinates, in the order
     * View.layout takes them.
     */
    public final int left;

    public final int top;
    public final int right;
    public final int bottom;
    @Override
    public void onAnimationEnd(Animation animation) {
        // The decrement comes first so onChildAnimationEnd sees this child as finished; for
        // example, 3 pending becomes 2.
        this.pendingCount.addAndGet(-1);
        this.target.clearAnimation();
        this.target.layout(this.left, this.top, this.right, this.bottom);
        this.adapterView.onChildAnimationEnd(this.pendingCount);
    }
}
