/*
 * Hides the image viewer's indicator text and check-original layout while the image is dragged
 * vertically. They show again once the image is near its rest position.
 */
package app.group.listener2;

import com.davemorrissey.labs.subscaleview.FingerPanGroup;

public class ZoomTranslationListener implements FingerPanGroup.onAlphaChangedListener {
    public final TopicImageViewerFragment zoomView;

    public ZoomTranslationListener(TopicImageViewerFragment zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public void onTranslationYChanged(float dY) {
        // The threshold is inclusive: a drag of 10 keeps both views fully visible and 10.5 hides
        // both. There is no partial fade.
        if (Math.abs(dY) <= 10f) {
            TopicImageViewerFragment.getIndicatorText(zoomView).setAlpha(1.0f);
            TopicImageViewerFragment.getCheckOriginalLayout(zoomView).setAlpha(1.0f);
        } else {
            TopicImageViewerFragment.getIndicatorText(zoomView).setAlpha(0.0f);
            TopicImageViewerFragment.getCheckOriginalLayout(zoomView).setAlpha(0.0f);
        }
    }

    @Override
    public void onAlphaChanged(float alpha) {
    }

}
