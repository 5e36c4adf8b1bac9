/*
 * Keeps the album preview screen in step with its pager. When a page is selected, it stores the
 * new position, updates the indicator and refreshes the selection state through static helpers on
 * the preview activity. It then records the position as selected if the check box is ticked.
 * Scroll callbacks do nothing.
 */
package app.group.listener2;

import android.support.v4.view.ViewPager;

import com.elnoren.mobile.group.ui.AlbumPreviewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AlbumPreviewActivity activity;

    public AlbumPageChangeListener(AlbumPreviewActivity albumPreviewActivity) {
        this.activity = albumPreviewActivity;
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int position) {
        // The enter and exit hooks bracket the handler as a pair, so every path through it must
        // reach the exit call.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        AlbumPreviewActivity.setCurrentPosition(this.activity, position);
        AlbumPreviewActivity.updateIndicator(this.activity, position);
        AlbumPreviewActivity.refreshSelectState(this.activity);
        // The position is saved only while the check box is ticked; an unticked box leaves the
        // stored selection as it was.
        if (AlbumPreviewActivity.getCheckBox(this.activity).isChecked()) {
            AlbumPreviewActivity.saveSelectedPosition(this.activity, position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
