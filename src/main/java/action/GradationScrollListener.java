/*
 * Fades the fragment's top bar in as the scroll view moves down, mapping the vertical offset onto
 * alpha across the header height that HeaderHeightListener stores as photo size.
 */
package action;

import com.elnoren.mobile.main.branch.GradationScrollView;

public class GradationScrollListener implements GradationScrollView.OnScrollListener {

    public final PersonCenterFragment fragment;

    public GradationScrollListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Zero or negative offsets keep the bar fully transparent.
        if (y <= 0) {   // top
            PersonCenterFragment.getTopBarLayout(fragment).setAlpha(0);
        } else if (y > 0 && y <= PersonCenterFragment.getPhotoSize(fragment)) { // fade in over the header height
            // Linear ramp: with a photo size of 300, y = 150 gives alpha 0.5; this branch needs y
            // > 0, so the divisor is at least 1.
            float scale = (float) y / PersonCenterFragment.getPhotoSize(fragment);
            PersonCenterFragment.getTopBarLayout(fragment).setAlpha(scale);
        } else {
            // Past the header height the bar stays fully opaque.
            PersonCenterFragment.getTopBarLayout(fragment).setAlpha(1.0f);
        }
    }
}
