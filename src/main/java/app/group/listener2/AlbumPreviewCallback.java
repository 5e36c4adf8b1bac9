/*
 * Refreshes the owning activity's preview on both playback start and stop, so the preview is
 * redrawn after each of the two transitions.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.AlbumPreviewActivity;

/**
 * AlbumPreviewActivity 回调
 * <p>
 * 两种回调都刷新预览
 */
public class AlbumPreviewCallback implements PlaybackController.Listener {

    public final AlbumPreviewActivity.Callback callback;

    public AlbumPreviewCallback(AlbumPreviewActivity.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.activity.refreshPreview();
    }

    @Override
    public void onStop() {
        callback.activity.refreshPreview();
    }
}
