/*
 * Copies zoom and centre changes from the subsampling image view into the fragment, and asks the
 * fragment to schedule a refresh after each one.
 */
package app.group.listener2;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Follows the viewer's zoom and pan: keeps the current scale and centre, and asks for the
 * viewport image of the new position once the changes stop.
 */
public class ScaleStateListener implements SubsamplingScaleImageView.OnStateChangedListener {
    public final TopicImageViewerFragment fragment;

    public ScaleStateListener(TopicImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleChanged(float newScale, int origin) {
        // The value is stored before the refresh is scheduled, so the refresh reads the latest
        // scale.
        fragment.currentScale = newScale;
        TopicImageViewerFragment.scheduleRefresh(fragment);
    }

    @Override
    public void onCenterChanged(PointF newCenter, int origin) {
        // The centre is stored the same way, before the refresh is scheduled.
        fragment.viewCenter = newCenter;
        TopicImageViewerFragment.scheduleRefresh(fragment);
    }
}
