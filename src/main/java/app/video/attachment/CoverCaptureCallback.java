/*
 * Receives the bitmap captured by the video player and hands it to the activity's cover handler.
 * The activity is reached through the CaptureClickListener that created this callback.
 */
package app.video.attachment;

import android.graphics.Bitmap;

import app.video.listener.CoverCaptureListener;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class CoverCaptureCallback implements CoverCaptureListener {

    public final CaptureClickListener host;

    public CoverCaptureCallback(CaptureClickListener host) {
        this.host = host;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        AttachmentVideoActivity.onCoverCaptured(this.host.activity, bitmap);
    }
}
