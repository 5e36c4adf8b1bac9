/*
 * One-method callback for the captured frame; check the bitmap for null before using it.
 */
package video.player.listener;

import android.graphics.Bitmap;

/**
 * Receives the frame captured from the video's render view; null when no frame could be taken.
 */
public interface CoverCaptureListener {
    void onBitmapReady(Bitmap bitmap);
}
