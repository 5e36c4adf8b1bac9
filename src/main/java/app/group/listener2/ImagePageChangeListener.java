/*
 * Page listener for TopicImageViewerActivity's ViewPager that acts only when a page is selected.
 * When the activity's mode is 1, it shows just the selected page's image through showImagesAt and
 * restores that page fragment's initial scale. Every selection then sets the mode to 0 and
 * refreshes the indicator, so the mode-1 branch runs at most once per switch to mode 1.
 */
package app.group.listener2;

import android.support.v4.view.ViewPager;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    public final TopicImageViewerActivity activity;
    public ImagePageChangeListener(TopicImageViewerActivity topicImageViewerActivity) {
            this.activity = topicImageViewerActivity;
    }

    /**
     * Scroll state and offset events need no handling, so these methods stay empty.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        NBSActionInstrumentation.onPageSelectedEnter(pos, this);
        if (TopicImageViewerActivity.getMode(activity) == 1) {
            List imgTmp = new ArrayList();
            // The check skips the work when the image list is null, empty or not longer than pos.
            // For example, with 3 images and pos 3 nothing is shown.
            if (TopicImageViewerActivity.getImages(activity) != null && !TopicImageViewerActivity.getImages(activity).isEmpty()
                    && TopicImageViewerActivity.getImages(activity).size() > pos) {
                imgTmp.add(TopicImageViewerActivity.getImages(activity).get(pos));
                TopicImageViewerActivity.showImagesAt(activity, 1, 1, imgTmp, pos);
                // The fragment list gets its own bounds check. A position that has an image but no
                // fragment skips only the scale reset.
                if (pos >= 0 && pos < activity.fragments.size()) {
                    TopicImageViewerFragment fmg = activity.fragments.get(pos);
                    // restore the initial scale
                    if (fmg != null) {
                        fmg.restoreInitialScale();
                    }
                }
            }
        }
        // The mode is reset and the indicator refreshed whether or not the branch above ran.
        TopicImageViewerActivity.setMode(activity, 0);
        TopicImageViewerActivity.refreshIndicator(activity);
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
