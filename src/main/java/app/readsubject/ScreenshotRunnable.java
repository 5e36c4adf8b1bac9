/*
 * Runs on the main thread after the capture delay. It takes the newest frame from the capturer's
 * ImageReader and hands it to a new ScreenshotTask on the shared AsyncTask thread pool, or reports
 * an error when there is no reader.
 */
package app.readsubject;

import android.media.Image;
import android.os.AsyncTask;

public class ScreenshotRunnable implements Runnable {
    private final ScreenCapturer capturer;

    public ScreenshotRunnable(ScreenCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void run() {
        // The reader is null when the constructor ran below Lollipop.
        if (ScreenCapturer.imageReaderOf(capturer) == null) {
            if (ScreenCapturer.callbackOf(capturer) != null) {
                ScreenCapturer.callbackOf(capturer).onError("截屏出错");
            }
            return;
        }
        // acquireLatestImage returns null if no frame has arrived. The task then returns null, and
        // onPostExecute reports an error.
        Image image = ScreenCapturer.imageReaderOf(capturer).acquireLatestImage();       //获取最新Image
        capturer.new ScreenshotTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
    }
}
