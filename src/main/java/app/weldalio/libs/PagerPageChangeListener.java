/*
 * Keeps the pager's surrounding controls in step with the pager. It stores the selected position
 * on the adapter, updates the "position/total" counter and hides the arrow at either end. During
 * scrolling, it redraws the current view.
 */
package app.weldalio.libs;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ChatMessageAdapter owner;

    public PagerPageChangeListener(ChatMessageAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Invalidation runs on every scroll step, but only when a current view exists.
        if (ChatMessageAdapter.getCurrentView(this.owner) != null) {
            ChatMessageAdapter.getCurrentView(this.owner).invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    	NBSActionInstrumentation.onPageSelectedEnter(position,this);
        // The stored position is read later, for example when a thumbnail click opens the image
        // activity.
        ChatMessageAdapter.setSelectedPosition(this.owner, position);
        Log.d("wsg", "selectedNum ==== " + ChatMessageAdapter.getSelectedPosition(this.owner));
        //设置当前图片序号
        ChatMessageAdapter.getIndexText(this.owner).setText((position + 1) + "/" + ChatMessageAdapter.getPages().size());
        // The previous arrow is hidden on the first page, and the next arrow is hidden on the last
        // page, position size - 1. With a single page both are hidden.
        ChatMessageAdapter.getPrevArrow(this.owner).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        ChatMessageAdapter.getNextArrow(this.owner).setVisibility(position == ChatMessageAdapter.getPages().size() - 1 ? View.INVISIBLE : View.VISIBLE);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
