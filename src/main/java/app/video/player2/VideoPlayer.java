/*
 * Contract for a video player. It plays either with a cover-capture listener or from a file with a
 * load callback, exposes its render view, its width and height, and frame and thumbnail captures,
 * and accepts a render transform matrix, a surface listener and a video-params listener.
 */
package app.video.player2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import video.player.listener.CoverCaptureListener;
import video.player.listener.VideoLoadCallback;
import video.data.VideoParams;

import java.io.File;

public interface VideoPlayer {
    void play(CoverCaptureListener coverCaptureListener, boolean highQuality);

    void playFile(File file, boolean highQuality, VideoLoadCallback videoLoadCallback);

    Bitmap captureFrame();

    Bitmap captureThumbnail();

    VideoSurfaceListener getICXSurfaceListener();

    View getRenderView();

    int getSizeH();

    int getSizeW();

    void setICXSurfaceListener(VideoSurfaceListener surfaceListener);

    void setRenderTransform(Matrix matrix);

    void setVideoParamsListener(VideoParams.VideoParamsListener videoParamsListener);
}
