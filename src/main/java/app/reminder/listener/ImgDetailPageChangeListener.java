/*
 * Keeps the image gallery's current position and page indicator in step with the pager. Each
 * selected page is stored on the activity and then shown by the indicator, while scroll progress
 * and scroll state changes are ignored.
 */
package app.reminder.listener;

import android.support.v4.view.ViewPager;

import com.elnoren.reminder.activity.ImgDetailGalleryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImgDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ImgDetailGalleryActivity activity;

    public ImgDetailPageChangeListener(ImgDetailGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The same position is both saved and passed to the indicator, so the two agree after each
        // selection.
        ImgDetailGalleryActivity.setCurPosition(activity, position);
        ImgDetailGalleryActivity.updatePageIndicator(activity, position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
