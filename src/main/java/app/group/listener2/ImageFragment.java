/*
 * Listens to a subsampling image view's events for the topic image viewer fragment and updates
 * that fragment's views. When the image is ready, the loading view and, conditionally, the
 * check-original bar are hidden. Once the image is loaded, its center is stored as both the
 * initial and the current center. The other error and release events are ignored.
 */
package app.group.listener2;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageFragment implements SubsamplingScaleImageView.OnImageEventListener {
    public final TopicImageViewerFragment fragment;

    public ImageFragment(TopicImageViewerFragment topicImageViewerFragment) {
        this.fragment = topicImageViewerFragment;
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public void onPreviewLoadError(Exception e) {
        // A failed preview is removed rather than left showing.
        TopicImageViewerFragment.getCheckOriginalLayout(this.fragment).setVisibility(View.GONE);
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public void onImageLoadError(Exception e) {
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public void onTileLoadError(Exception e) {
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public void onPreviewReleased() {
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public void onReady() {
        // The loading view is hidden on every ready event, whatever the original-image state.
        TopicImageViewerFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        // Where the original may still be asked for, its bar stays visible after the image is
        // ready; otherwise it is hidden.
        if (!TopicImageViewerFragment.canCheckOriginal(this.fragment)) {
            TopicImageViewerFragment.getCheckOriginalLayout(this.fragment).setVisibility(View.GONE);
        }
    }

    @Override // com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener
    public void onImageLoaded() {
        // Both centers are set from the view's center at load time, so they start out equal.
        TopicImageViewerFragment.setInitialCenter(this.fragment, TopicImageViewerFragment.getImageView(this.fragment).getCenter());
        TopicImageViewerFragment.setCurrentCenter(this.fragment, TopicImageViewerFragment.getImageView(this.fragment).getCenter());
    }
}
