/*
 * Streams captures of the app's top activity to a remote device. startCapture connects a
 * ScreenshotClient to the device's IP on port 7003, and its callbacks answer the peer's setup
 * requests and, on start, launch a capture thread. That thread and the handler thread share one
 * lock. The thread posts capture messages and waits, while the handler draws the activity plus
 * open dialogs and popups into a reused bitmap and then notifies. The thread then encodes the
 * pixels through ImageDifferent and sends them. Errors, disconnection and the thread's exit all
 * reach stopService through the handler.
 */
package projector.client;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import app.activity.ActivityTracker;
import app.common.util.DisplayUtils;
import app.common.util.ToastUtils2;
import app.dialog.DialogManager;

import com.elnoren.mobile.projector.Device;

import java.util.Iterator;

import live.chaoxing.launcher.ImageDifferent;

public class ScreenCaptureBinder extends Binder {
    /** 限制抓屏频率 */
    public static final int MAX_FPS = 10;
    /**
     * With MAX_FPS 10 this is 100 ms. Integer division means a MAX_FPS of 3 would give 333.
     */
    public static final long FRAME_INTERVAL_MS = 1000 / MAX_FPS;

    /** 通用同步锁 */
    private Object lock = new Object();
    /** 是否已停止 */
    private boolean stopped;
    /**
     * Used for screen size, toasts and the stop broadcast. captureActivity is the window actually
     * drawn, and it is reset to null after every frame.
     */
    private Activity mainActivity;
    private Activity captureActivity;
    private Device device;
    private ActivityManager activityManager;
    private ScreenshotClient client;

    private Canvas canvas;
    private CaptureHandler handler;

    /**
     * RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, which halves the frame buffer
     * but drops alpha.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    private Bitmap screenBitmap;
    /**
     * Reused across frames and only ever grown, for example to 2,073,600 ints for a 1080 x 1920
     * frame.
     */
    private int[] pixels;

    /**
     * startTime marks the end of the previous frame. Its starting value of 0 makes the first frame
     * skip the throttle.
     */
    private long startTime;
    private long elapsedTime;
    private long delayTime;

    /**
     * A one-byte array, reset to 0 before each frame and handed both to the encoder and to
     * sendScreenshot.
     */
    private byte[] encodedData;

    /**
     * Must run on a thread with a Looper, because the CaptureHandler created here binds to the
     * calling thread, and takeScreenshot and stopService later run there. With null args nothing
     * connects.
     */
    public void startCapture(Activity activity) {
        mainActivity = activity;
        handler = new CaptureHandler();
        if (args != null) {
            device = args.getParcelable("device");
            connectToClient();
        }
    }

    private void runImageInit() {
        Point screen = getScreenSize();
        // The encoder is sized to the display, the same size reported to the peer in
        // onWidthRequested and onHeightRequested.
        ImageDifferent.getInstance().init(screen.x, screen.y);
        Log.d("HW", "mInitResult");
    }

    public void connectToClient() {
        this.client = new ScreenshotClient(device.getIp(), 7003);
        this.client.setCallback(new ScreenCaptureBinder.ClientCallback());
        this.client.connect();
    }

    public void stopService() {
        Log.d("HW", "service destroy");
        synchronized (lock) {
            // stopped is set under the lock, and the capture thread encodes while holding that
            // lock, so the bitmap cannot be recycled or the encoder destroyed in the middle of a
            // frame.
            stopped = true;
            ImageDifferent.getInstance().destroy();

            if (screenBitmap != null && !screenBitmap.isRecycled()) {
                screenBitmap.recycle();
            }
        }

        Log.d("HW", "Image Different Destroy");
        if (client != null) {
            client.close();
        }
        // stopService can run several times, because errors, disconnects and the capture thread's
        // exit each post a stop. Clearing the device limits the toast to the first call, while
        // close and the broadcast repeat.
        if (ProjectorManager.getInstance().getDevice() != null) {
            ToastUtils2.show(mainActivity, "已停止投影");
            ProjectorManager.getInstance().setDevice(null);
        }
        Intent intent = new Intent("com.elnoren.mobile.broadcast.screen_capture");
        mainActivity.sendBroadcast(intent);
    }

    private void takeScreenshot() {
        Log.d("HW", "takeScreenshot start");
        Bitmap bitmap;
        // Runs on the handler thread. The lock is free here only because the capture thread
        // released it by waiting.
        synchronized (lock) {
            try {
                // Every early return still reaches the finally notify. That notify is what wakes
                // the capture thread when a throttling message arrives while captureActivity is
                // null.
                if (stopped) {
                    return;
                }
                if (captureActivity == null) {
                    return;
                }
                Window window = captureActivity.getWindow();
                if (window == null) {
                    return;
                }
                View decorView = window.getDecorView();
                if (decorView == null) {
                    return;
                }
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache();
                bitmap = decorView.getDrawingCache();
                if (bitmap == null || bitmap.isRecycled()) {
                    decorView.destroyDrawingCache();
                    return;
                }
                // The frame buffer takes the size of the first decor-view capture and is reused
                // until it is recycled.
                if (screenBitmap == null || screenBitmap.isRecycled()) {
                    screenBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig);
                }
                if (canvas == null) {
                    canvas = new Canvas(screenBitmap);
                }
                // Copying into screenBitmap converts the image to RGB_565, which lets the drawing
                // cache be destroyed right after.
                canvas.drawBitmap(bitmap, new Matrix(), null);
                decorView.destroyDrawingCache();
                // Dialogs and popups have their own windows, so they are painted over the activity
                // image afterwards at their on-screen positions.
                drawDialogs(canvas);
                drawPopupWindows(canvas);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Out-of-memory only requests garbage collection. The frame is skipped and capture
                // continues.
                System.gc();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("HW", "takeScreenshot err");
                // Other exceptions end the session through MSG_ERROR, which calls stopService.
                postErrorMessage();
            } finally {
                // Wakes a capture thread that is waiting on this lock.
                lock.notify();
            }
        }

        Log.d("HW", "takeScreenshot end");
    }

    private void postErrorMessage() {
        handler.sendEmptyMessage(CaptureHandler.MSG_ERROR);
    }

    private void postStopMessage() {
        handler.sendEmptyMessage(CaptureHandler.MSG_STOP);
    }

    private Point getScreenSize() {
        int windowWidth = DisplayUtils.getScreenWidth(mainActivity);
        int windowHeight = DisplayUtils.getScreenHeight(mainActivity);
        return new Point(windowWidth, windowHeight);
    }

    private Activity findCurrentActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }

    /**
     * Called by the capture thread while it holds the lock. Returns null for a missing or recycled
     * bitmap, after stop, or once the encoder is released. Otherwise it returns the encoder's
     * result, whose first element the caller treats as the encoded bytes.
     */
    private Object[] compressBitmap(Bitmap bitmap, byte[] outData) throws OutOfMemoryError, Exception {
        Log.d("HW", "zipBitmap start");
        if (bitmap != null && !bitmap.isRecycled()) {
            if (stopped) {
                return null;
            }
            Log.d("HWW", bitmap.getWidth() + " x " + bitmap.getHeight());
            Log.d("HW", "zipBitmap 1");
            // getPixels below fills width*height ints with a stride equal to the width, so the
            // buffer must hold at least that many.
            if(pixels == null || (bitmap.getWidth() * bitmap.getHeight()) > pixels.length){
                pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            }
            Log.d("HW", "zipBitmap 2");
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Log.d("HW", "zipBitmap 3");
            if(ImageDifferent.getInstance().isReleased()){
                return null;
            }

            Object[] result = ImageDifferent.getInstance().GetDifferentImageData(ImageDifferent.getInstance().getHandle(), pixels, outData);
            Log.d("HW", "zipBitmap end");
            return result;
        }
        return null;
    }

    private void drawDialogs(Canvas canvas) {
        // As a side effect, entries that are null or no longer showing are removed from the shared
        // DialogManager list.
        Iterator iterator = DialogManager.getInstance().getDialogs().iterator();

        while (iterator.hasNext()) {
            Dialog dialog = (Dialog) iterator.next();
            if (dialog == null || !dialog.isShowing()) {
                iterator.remove();
            } else {
                View decorView = dialog.getWindow().getDecorView();
                if (decorView != null) {
                    int[] xy = new int[2];
                    Bitmap bitmap;
                    decorView.setDrawingCacheEnabled(true);
                    decorView.buildDrawingCache();
                    // Screen coordinates place the dialog over the activity image, which is drawn
                    // at the origin.
                    decorView.getLocationOnScreen(xy);
                    bitmap = decorView.getDrawingCache();

                    if (bitmap != null && !bitmap.isRecycled()) {
                        drawOverlay(canvas, bitmap, xy);
                        decorView.destroyDrawingCache();
                    }
                }
            }
        }

    }

    private void drawPopupWindows(Canvas canvas) {
        // Same pass as drawDialogs, except that each popup is captured from its content view and
        // closed ones are pruned from DialogManager.
        Iterator iterator = DialogManager.getInstance().getPopupWindows().iterator();

        while (iterator.hasNext()) {
            PopupWindow window = (PopupWindow) iterator.next();
            if (window == null || !window.isShowing()) {
                iterator.remove();
            } else {
                View contentView = window.getContentView();
                if (contentView != null) {
                    int[] xy = new int[2];
                    Bitmap bitmap;
                    contentView.setDrawingCacheEnabled(true);
                    contentView.buildDrawingCache();
                    contentView.getLocationOnScreen(xy);
                    bitmap = contentView.getDrawingCache();

                    if (bitmap != null && !bitmap.isRecycled()) {
                        this.drawOverlay(canvas, bitmap, xy);
                        contentView.destroyDrawingCache();
                    }
                }
            }
        }

    }

    private Bitmap mergeBitmaps(Bitmap background, Bitmap overlay, int[] xy) {
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(background, new Matrix(), null);
        float overlayX = (float) xy[0];
        float overlayY = (float) xy[1];
        canvas.drawBitmap(overlay, overlayX, overlayY, null);
        return bitmap;
    }

    private void drawOverlay(Canvas background, Bitmap overlay, int[] xy) {
        // Draws the overlay unscaled at the given offset; any part outside the frame is clipped.
        background.drawBitmap(overlay, xy[0], xy[1], null);
    }

    public ScreenCaptureBinder(Bundle args) {
        this.args = args;
    }

    /**
     * Read only by startCapture, for its "device" entry.
     */
    private Bundle args;

    private final class ClientCallback implements ScreenshotClient.ScreenshotCallback {
        private ClientCallback() {
        }

        public void onStarted() {
            // The encoder must be initialised before the capture thread first calls
            // compressBitmap.
            runImageInit();
            new ScreenCaptureThread().start();
        }

        public void onConnected() {
            // Records the device as current, which is what stopService checks before toasting,
            // then sends command 1 with argument 6.
            ProjectorManager.getInstance().setDevice(ScreenCaptureBinder.this.device);
            ScreenCaptureBinder.this.client.sendRange(1, 6);
        }

        public void onNotConnected() {
            // Connection problems only show a toast. They neither stop the session nor post a
            // handler message.
            ToastUtils2.show(ScreenCaptureBinder.this.mainActivity, "未连接");
        }

        public void onConnectFailed() {
            ToastUtils2.show(ScreenCaptureBinder.this.mainActivity, "连接失败");
        }

        public void onError() {
            // Routing through the handler keeps stopService on the handler thread rather than on
            // the thread that runs the callback.
            ScreenCaptureBinder.this.postErrorMessage();
        }

        public void onDisconnected() {
            // Disconnection posts MSG_STOP, which is handled exactly like an error.
            ScreenCaptureBinder.this.postStopMessage();
        }

        public void onReceived() {
        }

        public void onSent() {
        }

        public void onWidthRequested() {
            Point screenSize = ScreenCaptureBinder.this.getScreenSize();
            Log.d("HWSW", "screen width : " + screenSize.x + " screen height : " + screenSize.y);
            // Answers with command 2 and the display width; onHeightRequested answers with command
            // 3 and the height.
            ScreenCaptureBinder.this.client.sendRange(2, screenSize.x);
        }

        public void onHeightRequested() {
            Point screenSize = ScreenCaptureBinder.this.getScreenSize();
            ScreenCaptureBinder.this.client.sendRange(3, screenSize.y);
        }
    }

    private final class CaptureHandler extends Handler {
        public static final int MSG_CAPTURE = 1;
        public static final int MSG_ERROR = 2;
        public static final int MSG_STOP = 3;

        private CaptureHandler() {
        }

        public void handleMessage(Message msg) {
            // The cases mix named constants with raw values: 1 is MSG_CAPTURE and 3 is MSG_STOP.
            switch (msg.what) {
                case MSG_ERROR:
                    ScreenCaptureBinder.this.stopService();
                    break;
                case 3:
                    ScreenCaptureBinder.this.stopService();
                    break;
                case 1:
                    ScreenCaptureBinder.this.takeScreenshot();
            }

        }
    }

    private final class ScreenCaptureThread extends Thread {
        private ScreenCaptureThread() {
        }

        public void run() {
            try {
                while (!ScreenCaptureBinder.this.stopped) {
                    Object lock = ScreenCaptureBinder.this.lock;
                    synchronized (lock) {
                        // Checked again inside the lock because stopService may have set stopped
                        // while this thread was waiting to enter.
                        if (ScreenCaptureBinder.this.stopped) {
                            return;
                        }

                        if (ScreenCaptureBinder.this.startTime > 0L) {
                            ScreenCaptureBinder.this.elapsedTime = System.currentTimeMillis() - ScreenCaptureBinder.this.startTime;
                            // Throttle example: with FRAME_INTERVAL_MS at 100 and 4 ms since the
                            // last frame ended, a capture is posted for 96 ms later and the thread
                            // waits. That message finds captureActivity null, so it only notifies.
                            ScreenCaptureBinder.this.delayTime = FRAME_INTERVAL_MS - ScreenCaptureBinder.this.elapsedTime;
                            if (ScreenCaptureBinder.this.delayTime > 0L) {
                                ScreenCaptureBinder.this.handler.sendEmptyMessageDelayed(1, ScreenCaptureBinder.this.delayTime);

                                try {
                                    ScreenCaptureBinder.this.lock.wait();
                                } catch (InterruptedException e) {
                                    ;
                                }
                            }
                        }

                        if (ScreenCaptureBinder.this.captureActivity == null) {
                            Activity activity = ScreenCaptureBinder.this.findCurrentActivity();
                            if (activity == null) {
                                // If there is no top activity yet, the loop retries at once
                                // without waiting.
                                continue;
                            }
                            ScreenCaptureBinder.this.captureActivity = activity;
                            // Picks the current top activity for this frame only and asks the
                            // handler thread to draw it.
                            ScreenCaptureBinder.this.handler.sendEmptyMessage(1);
                        }

                        try {
                            // wait releases the lock so takeScreenshot can take it; the thread
                            // resumes once that method notifies.
                            ScreenCaptureBinder.this.lock.wait();
                        } catch (InterruptedException e) {
                            ;
                        }

                        if (ScreenCaptureBinder.this.screenBitmap == null || ScreenCaptureBinder.this.screenBitmap.isRecycled()) {
                            // A skipped or failed draw leaves no usable bitmap, so the frame is
                            // retried with a freshly chosen activity.
                            ScreenCaptureBinder.this.captureActivity = null;
                            continue;
                        }

                        if (ScreenCaptureBinder.this.encodedData == null) {
                            ScreenCaptureBinder.this.encodedData = new byte[1];
                        }
                        ScreenCaptureBinder.this.encodedData[0] = 0;
                        try {
                            // Encoding and sending stay inside the lock, so stopService waits
                            // until the frame is done.
                            Object[] imageInfo = compressBitmap(screenBitmap, encodedData);
                            if (imageInfo != null && imageInfo.length > 0) {
                                byte[] imageData = (byte[]) imageInfo[0];
                                // An empty encoded payload is not sent.
                                if (imageData.length > 0) {
                                    ScreenCaptureBinder.this.client.sendScreenshot(imageInfo, encodedData);
                                }
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            System.gc();
                            System.gc();
                        }

                        ScreenCaptureBinder.this.elapsedTime = System.currentTimeMillis() - ScreenCaptureBinder.this.startTime;
                        Log.d("HW", "FPS : " + 1000.0F / (float) ScreenCaptureBinder.this.elapsedTime + " Total Time : " + ScreenCaptureBinder.this.elapsedTime);
                        // startTime now marks the end of this frame for the next throttle
                        // calculation. Clearing captureActivity makes the next frame pick the top
                        // activity again.
                        ScreenCaptureBinder.this.startTime = System.currentTimeMillis();
                        ScreenCaptureBinder.this.captureActivity = null;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // However the loop ends, a stop message runs stopService on the handler thread.
                ScreenCaptureBinder.this.postStopMessage();
            }

        }
    }
}
