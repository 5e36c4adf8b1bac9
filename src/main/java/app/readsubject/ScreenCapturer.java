/*
 * Captures the screen through MediaProjection on Lollipop and later. A VirtualDisplay mirrors the
 * screen into a one-image ImageReader. About 300 ms later, ScreenshotRunnable takes the latest
 * frame and runs ScreenshotTask on the thread pool. The task crops the status bar, can stack a
 * subtitle image below, and writes a PNG. It then reports the file path or an error through
 * ScreenshotCallback. The static accessors give ScreenshotRunnable and the inner task access to
 * private state. The virtual display is released after each capture, and the next capture creates
 * a new one.
 */
package app.readsubject;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

public class ScreenCapturer {
    /**
     * A soft reference, so the capturer does not keep the context from being collected. getContext
     * can then return null.
     */
    private SoftReference<Context> contextRef;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private ScreenshotCallback callback;
    /**
     * Empty means no target was chosen, so ScreenshotTask generates a path. The generated path is
     * stored back here and reused by later captures that do not pass a path.
     */
    private String filePath = "";
    /**
     * Path to an optional image file that is appended below the screenshot. Empty or null skips
     * that step.
     */
    private String fileName;
    /**
     * Number of pixel rows cut from the top of the frame. It must be smaller than the frame
     * height, or the crop fails.
     */
    private int statusBarHeight = 0;

    /**
     * 初始化
     */
    public ScreenCapturer(Context context, Intent intent) {
        contextRef = new SoftReference<>(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //初始化MediaProjection
            mediaProjection = getProjectionManager().getMediaProjection(Activity.RESULT_OK, intent);
            // Sized to the full screen in RGBA_8888 with maxImages 1. An image must be closed
            // before another can be acquired.
            imageReader = ImageReader.newInstance(
                    screenWidth(),
                    screenHeight(),
                    PixelFormat.RGBA_8888, 1);
        }
    }

    public static ImageReader imageReaderOf(ScreenCapturer capturer) {
        return capturer.imageReader;
    }

    public static ScreenshotCallback callbackOf(ScreenCapturer capturer) {
        return capturer.callback;
    }

    public static int statusBarHeightOf(ScreenCapturer capturer) {
        return capturer.statusBarHeight;
    }

    public static String fileNameOf(ScreenCapturer capturer) {
        return capturer.fileName;
    }

    public static String filePathOf(ScreenCapturer capturer) {
        return capturer.filePath;
    }

    public static Context contextOf(ScreenCapturer capturer) {
        return capturer.getContext();
    }

    public static VirtualDisplay virtualDisplayOf(ScreenCapturer capturer) {
        return capturer.virtualDisplay;
    }

    public static String setFilePathOf(ScreenCapturer capturer, String filePath) {
        capturer.filePath = filePath;
        return filePath;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private MediaProjectionManager getProjectionManager() {
        return (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    private Context getContext() {
        return contextRef.get();
    }

    private int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @TargetApi(21)
    private void startVirtualDisplay() {
        // On failure it reports the error and returns, but startCapture still posts the capture
        // runnable afterwards.
        if (mediaProjection == null) {
            if (callback != null) {
                callback.onError("截屏出错");
            }
            return;
        }
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                screenWidth(), screenHeight(), Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    /**
     * Sets both the output path and the subtitle path before capturing. startCapture on its own
     * keeps the values stored earlier.
     */
    public void capture(ScreenshotCallback callback, String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
        startCapture(callback);
    }

    /**
     * 开始截屏并返回目标截屏文件
     */
    @TargetApi(19)
    public void startCapture(ScreenshotCallback callback) {
        this.callback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startVirtualDisplay();
            // The delay gives the new virtual display time to deliver a frame. Below Lollipop
            // nothing is posted, so the callback never hears back.
            new Handler().postDelayed(new ScreenshotRunnable(this), 300);
        }
    }

    public void setStatusBarHeight(int height) {
        this.statusBarHeight = height;
    }

    /**
     * 异步截屏任务，并拼接字幕截屏图
     */
    @NBSInstrumented
    public class ScreenshotTask extends AsyncTask<Image, Void, Bitmap> {
        @TargetApi(19)
        @Override
        protected Bitmap doInBackground(Image... images) {
            if (images != null && images.length >= 1 && images[0] != null) {
                Image image = images[0];
                int width = image.getWidth();
                int height = image.getHeight();
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                //每个像素的间距
                int pixelStride = planes[0].getPixelStride();
                //总的间距
                int rowStride = planes[0].getRowStride();
                // Rows can carry padding beyond the pixels. For example, with width 1080,
                // pixelStride 4 and rowStride 4352, rowPadding is 4352 - 4320 = 32 bytes. That
                // adds 8 pixels, so the bitmap is 1088 wide and the buffer copies row for row.
                int rowPadding = rowStride - pixelStride * width;
                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride,
                        height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                // Crops off the padding columns and the top statusBarHeight rows. With height 2340
                // and statusBarHeight 80, the result is 1080 by 2260.
                bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeightOf(ScreenCapturer.this), width, height - statusBarHeightOf(ScreenCapturer.this));
                //判断是否需要合并字幕截屏图
                if (!TextUtils.isEmpty(fileNameOf(ScreenCapturer.this))) {
                    File subtitleFile = new File(fileNameOf(ScreenCapturer.this));
                    Bitmap subtitleBitmap = null;
                    if (subtitleFile.exists()) {
                        try {
                            subtitleBitmap = NBSBitmapFactoryInstrumentation.decodeStream(new FileInputStream(subtitleFile));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (subtitleBitmap != null) {
                            // The stacked bitmap replaces the screenshot. Only the subtitle bitmap
                            // is recycled, and the uncombined screenshot is left to the garbage
                            // collector.
                            bitmap = concatVertical(bitmap, subtitleBitmap);
                            subtitleBitmap.recycle();
                        }
                    }
                }
                // Closing the image frees the reader's single slot.
                image.close();
                /**截屏文件为空表示获取失败**/
                File fileImage = null;
                if (bitmap != null) {
                    try {
                        if (TextUtils.isEmpty(filePathOf(ScreenCapturer.this))) {
                            // Uses the app's external files directory "screenshot". The file name
                            // is SystemClock.currentThreadTimeMillis, which is this thread's CPU
                            // time in milliseconds, not wall-clock time.
                            String dir = contextOf(ScreenCapturer.this).getExternalFilesDir("screenshot").getAbsoluteFile() + File.separator;
                            setFilePathOf(ScreenCapturer.this, dir + SystemClock.currentThreadTimeMillis() + ".png");
                        }
                        fileImage = new File(filePathOf(ScreenCapturer.this));
                        if (!fileImage.exists()) {
                            fileImage.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(fileImage);
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        fileImage = null;
                        e.printStackTrace();
                    } catch (IOException e) {
                        fileImage = null;
                        e.printStackTrace();
                    }
                }
                // On a failed write the task returns null, and onPostExecute then reports an
                // error.
                if (fileImage != null) {
                    // The bitmap is returned only to signal success. onPostExecute recycles it,
                    // and only the written file is passed on.
                    return bitmap;
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work, so onStart comes before
            // onSuccess or onError.
            super.onPreExecute();
            if (callbackOf(ScreenCapturer.this) != null) {
                callbackOf(ScreenCapturer.this).onStart();
            }
        }

        @TargetApi(19)
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            //Bitmap转换完成后再release
            if (virtualDisplayOf(ScreenCapturer.this) != null) {
                virtualDisplayOf(ScreenCapturer.this).release();
            }
            if (callbackOf(ScreenCapturer.this) != null) {
                if (bitmap != null) {
                    // Passes on the path stored in filePath, which is either the caller's path or
                    // the one generated above.
                    callbackOf(ScreenCapturer.this).onSuccess(filePathOf(ScreenCapturer.this));
                } else {
                    callbackOf(ScreenCapturer.this).onError("截屏出错");
                }
            }
        }
    }

    /**
     * 垂直拼接图片
     */
    public Bitmap concatVertical(Bitmap top, Bitmap bottom) {

        // The output width is taken from top. A wider bottom is clipped, and a narrower one leaves
        // white on its right. For example, 1080 by 2260 over 1080 by 200 gives 1080 by 2460.
        int width = top.getWidth();

        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);                         //底色为白色
        canvas.drawBitmap(top, 0, 0, null);                  //top 头部对齐
        canvas.drawBitmap(bottom, 0, top.getHeight(), null); //接着上面的 top 继续绘制 bottom
        return result;
    }

    /**
     * Every method is called on the main thread. For one capture, onError can arrive more than
     * once, from startVirtualDisplay and later from the task.
     */
    public interface ScreenshotCallback {
        void onSuccess(String filePath);

        void onStart();

        void onError(String error);
    }
}
