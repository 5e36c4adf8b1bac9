/*
 * Single callback that hands over a captured video frame, or null.
 */
package app.video.listener;

import android.graphics.Bitmap;

/**
 * Receives the frame captured from the playing video as a cover; null when no frame could be taken.
 */
public interface CoverCaptureListener {
    void onCaptured(Bitmap bitmap);
}
