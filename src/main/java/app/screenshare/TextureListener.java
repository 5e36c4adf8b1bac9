/*
 * Forwards texture availability and destruction to the share activity; size changes and frame
 * updates are ignored.
 */
package app.screenshare;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;

public class TextureListener implements TextureView.SurfaceTextureListener {
    public final ShareScreenActivity activity;

    public TextureListener(ShareScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        ShareScreenActivity.onTextureAvailable(activity, surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ShareScreenActivity.onTextureDestroyed(activity);
        // Returning true tells the TextureView to release the SurfaceTexture itself after this
        // call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
