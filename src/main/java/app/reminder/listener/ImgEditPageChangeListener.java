/*
 * Mirrors the pager in the image editing screen. When a page becomes selected, its position is
 * saved on the activity and then passed to the page indicator update, while the scroll callbacks
 * do nothing.
 */
package app.reminder.listener;

import android.support.v4.view.ViewPager;

import com.elnoren.reminder.activity.ImgEditGalleryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImgEditPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ImgEditGalleryActivity activity;

    public ImgEditPageChangeListener(ImgEditGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The position is saved before the indicator is updated, using the same value, so both
        // agree once this returns.
        ImgEditGalleryActivity.setCurPosition(activity, position);
        ImgEditGalleryActivity.updatePageIndicator(activity, position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
