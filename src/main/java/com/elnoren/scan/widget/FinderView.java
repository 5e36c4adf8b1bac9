/*
 * Draws a camera scanning overlay: a dimmed mask around a centered square frame, corner marks, an
 * animated scan line, a tip text, and a torch prompt. The torch prompt appears when the torch is
 * on or the preview looks dark. onDraw computes and caches the frame and icon rects on its first
 * pass, then re-invalidates the frame region every 10 ms to move the scan line. Preview frames
 * given to onPreviewFrame are sampled at most once per 300 ms to set the low-light flag, which
 * onDraw and handleFlashTap both read. Tap, pinch and setZoom all end in applyZoom, which writes
 * the zoom to the open camera's parameters and reports it to the zoom listener unless the change
 * came from that listener.
 */
package com.elnoren.scan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.scan.listeners.DisplayUtils;
import app.scan.listeners.ProgressListener;
import app.barcode.scanner.core.camera.manager.CameraManager;
import app.barcode.scanner.core.camera.manager.device.CameraProxy;

import com.elnoren.scan.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinderView extends View {
    public static final String TAG = "FinderView";
    /**
     * Delay between the redraws that onDraw requests of itself. Each redraw moves the scan line
     * one step, so this and the step size together set the line's speed.
     */
    public static final long REFRESH_DELAY_MS = 10L;
    public static final int FRAME_SIZE = 160;
    /**
     * 四个角的边长
     */
    public static final int CORNER_LENGTH_DP = 20;
    /**
     * invalidate时用的外边距
     */
    public static final int INVALIDATE_MARGIN = 6;
    /**
     * 扫描条移动步长（密度无关像素）
     */
    public static final int SCAN_LINE_STEP_DP = 2;
    public final Paint maskPaint;
    public final int maskColor;
    public final int laserColor;
    /**
     * Scan frame in view pixels. It is set on the first onDraw with a non-empty canvas and reused
     * afterwards, so later size changes do not move it unless it is reset to null or empty.
     */
    public Rect frameRect;
    public Paint framePaint;
    public final Paint cornerPaint;

    public Bitmap scanLineBitmap;
    /**
     * Starts as all zeros, which fails the top > 0 test in onDraw, so the first drawn frame places
     * the line at the frame's top edge.
     */
    public Rect scanLineRect = new Rect();
    /**
     * Pixels the scan line moves per redraw, converted from SCAN_LINE_STEP_DP in the constructor.
     */
    public int scanLineOffset;

    public CameraManager cameraManager;
    public String tipsText;
    public Paint textPaint;
    public Rect tipsTextBounds;

    public ProgressListener zoomListener;

    public Rect turnOnTextBounds;
    public Rect turnOffTextBounds;

    public String turnOffText;
    public String turnOnText;
    /**
     * Text and icon rects for the two torch states are built lazily from frameRect on first use
     * and are never recomputed.
     */
    public Rect turnOffTextPos;
    public Rect turnOnTextPos;
    public Rect flashOnRect;
    public Rect flashOffRect;
    public Bitmap flashOnBitmap;
    public Bitmap flashOffBitmap;

    /**
     * Written by the preview brightness check. onDraw reads it to show the turn-on prompt, and
     * handleFlashTap reads it to allow toggling.
     */
    public boolean lowLight;

    /**
     * Time of the last brightness check in milliseconds; 0 means no preview frame has been seen
     * yet.
     */
    public long lastLightCheckTime;

    /**
     * Gray buffer for the quarter-size sample, reused across frames and reallocated only when the
     * sample size changes.
     */
    public int[] pixelBuffer;


    public FinderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskColor = resources.getColor(R.color.cscan_viewfinder_mask);
        maskPaint.setColor(maskColor);
        laserColor = resources.getColor(R.color.cscan_viewfinder_laser);

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(laserColor);
        framePaint.setStyle(Paint.Style.STROKE);
        cornerPaint = new Paint();
        cornerPaint.setColor(laserColor);
        cornerPaint.setStyle(Paint.Style.FILL);
        // Bitmaps are decoded once here and kept for the life of the view; onDraw skips the scan
        // line when this one is null or recycled.
        scanLineBitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), R.mipmap.cscan_scan_line);
        scanLineOffset = DisplayUtils.dp2px(getContext(), SCAN_LINE_STEP_DP);
        tipsText = getContext().getString(R.string.cscan_scan_tips);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.dp2px(getContext(), 12.0F));
        textPaint.setTypeface(Typeface.create("System", Typeface.BOLD));

        tipsTextBounds = new Rect();
        // Text bounds are measured once with the paint as configured above, so onDraw centers text
        // using these stored sizes.
        textPaint.getTextBounds(tipsText, 0, tipsText.length(), tipsTextBounds);

        turnOnText = getContext().getString(R.string.cscan_turn_on_flash_light);
        turnOffText = getContext().getString(R.string.cscan_turn_off_flash_light);
        turnOnTextBounds = new Rect();
        textPaint.getTextBounds(turnOnText, 0, turnOnText.length(), turnOnTextBounds);

        turnOffTextBounds = new Rect();
        textPaint.getTextBounds(turnOffText, 0, turnOffText.length(), turnOffTextBounds);

        flashOffBitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), R.mipmap.cscan_flashlight_off);
        flashOnBitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), R.mipmap.cscan_flashlight_on);
    }

    private boolean isImageDark(byte[] imageData, int width, int height) {
        try {
            // The sample is half the width by half the height; a 1280x720 frame gives 640 * 360 =
            // 230400 pixels.
            int length = width / 2 * (height / 2);
            if (pixelBuffer == null || pixelBuffer.length != length) {
                pixelBuffer = new int[length];
            }
            this.decodeYuvToArgb(imageData, width, pixelBuffer, width / 2, height / 2);
            int averageColor = this.averageColor(pixelBuffer);
            // 0xFF000000 is opaque black and, as an int, negative like every opaque color. For
            // gray g the ratio is about 1 - g/255. An average gray of 20 gives 0.92 and counts as
            // dark, while 30 gives 0.88 and does not.
            float p = (float) averageColor / (float) 0xFF000000;
            if (averageColor == 0xFF000000 || p >= 0.9F && p <= 1.0F) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private void updateLightLevel(byte[] imageData, int width, int height) {
        // The first call only records the time, so the first brightness check waits until more
        // than 300 ms have passed.
        if (lastLightCheckTime == 0L) {
            lastLightCheckTime = System.currentTimeMillis();
        }
        // At most one sampling per 300 ms; frames in between leave lowLight unchanged.
        if (System.currentTimeMillis() - lastLightCheckTime > 300L) {
            lastLightCheckTime = System.currentTimeMillis();
            this.setLowLightLevel(this.isImageDark(imageData, width, height));
        }
    }

    /**
     * Returns a centered square three quarters of the preview's shorter side, lifted by a
     * sixteenth of the preview height; an empty preview gives an empty rect. For 1080x1920 the
     * side is 810, left is (1080-810)/2 = 135 and top is 555 - 120 = 435.
     */
    public Rect computeScanFrame(Rect previewRect) {
        Rect frameRect = new Rect();
        if (!previewRect.isEmpty()) {
            // 正方形扫描框
            int preferFrameSize = Math.min(previewRect.width(), previewRect.height());
            // Dividing before multiplying rounds the side down to a multiple of 3, so 1081 also
            // gives 810.
            int frameSize = preferFrameSize / 4 * 3;
            int left = (previewRect.width() - frameSize) / 2;
            int top = (previewRect.height() - frameSize) / 2 - previewRect.height() / 16;
            frameRect.left = left;
            frameRect.top = top;
            frameRect.right = left + frameSize;
            frameRect.bottom = top + frameSize;
        }
        return frameRect;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ProgressListener getOnZoomChangedListener() {
        return zoomListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect frameRect = this.frameRect;
        // With no cached frame, the frame is derived from the canvas size. An empty result draws
        // nothing and leaves frameRect unset, and no further redraw is scheduled from here.
        if (frameRect == null || frameRect.isEmpty()) {
            frameRect = computeScanFrame(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
            if (frameRect.isEmpty()) {
                return;
            }
            this.frameRect = frameRect;
        }
        // Draw mask
        // 绘制四周遮罩
        // top
        canvas.drawRect(0, 0, canvas.getWidth(), frameRect.top, maskPaint);
        // left
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, maskPaint);
        // right
        canvas.drawRect(frameRect.right + 1, frameRect.top, canvas.getWidth(), frameRect.bottom + 1, maskPaint);
        // bottom
        canvas.drawRect(0, frameRect.bottom + 1, canvas.getWidth(), canvas.getHeight(), maskPaint);

        // Draw frame
        // 绘制边框
        canvas.drawRect(frameRect, framePaint);
        // Draw corners
        // 绘制四个角
        int cornerThickness = DisplayUtils.dp2px(getContext(), 3);
        // Each corner is two filled bars, cornerLength long and 3 dp thick, drawn inside the frame
        // edges.
        int cornerLength = DisplayUtils.dp2px(getContext(), CORNER_LENGTH_DP);
        // top left
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + cornerLength, frameRect.top + cornerThickness, cornerPaint);
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + cornerThickness, frameRect.top + cornerLength, cornerPaint);
        // top right
        canvas.drawRect(frameRect.right - cornerLength, frameRect.top, frameRect.right, frameRect.top + cornerThickness, cornerPaint);
        canvas.drawRect(frameRect.right - cornerThickness, frameRect.top, frameRect.right, frameRect.top + cornerLength, cornerPaint);
        // bottom left
        canvas.drawRect(frameRect.left, frameRect.bottom - cornerThickness, frameRect.left + cornerLength, frameRect.bottom, cornerPaint);
        canvas.drawRect(frameRect.left, frameRect.bottom - cornerLength, frameRect.left + cornerThickness, frameRect.bottom, cornerPaint);
        // bottom right
        canvas.drawRect(frameRect.right - cornerLength, frameRect.bottom - cornerThickness, frameRect.right, frameRect.bottom, cornerPaint);
        canvas.drawRect(frameRect.right - cornerThickness, frameRect.bottom - cornerLength, frameRect.right, frameRect.bottom, cornerPaint);

        if (scanLineBitmap != null && !scanLineBitmap.isRecycled()) {
            scanLineRect.left = frameRect.left;
            scanLineRect.right = frameRect.right;
            // The line advances while its bitmap still fits above the frame bottom. Once it would
            // overflow, or while top is still 0, it jumps back to the frame top, so the sweep
            // loops.
            if (scanLineRect.top > 0 && scanLineRect.top + scanLineBitmap.getHeight() <= frameRect.bottom) {
                scanLineRect.top = scanLineRect.top + scanLineOffset;
                scanLineRect.bottom = scanLineRect.bottom + scanLineOffset;
            } else {
                scanLineRect.top = frameRect.top;
                scanLineRect.bottom = frameRect.top + scanLineBitmap.getHeight();
            }
            // The bitmap is scaled into scanLineRect, stretching it to the frame width while
            // keeping its own height.
            canvas.drawBitmap(scanLineBitmap, null, scanLineRect, cornerPaint);
        }

        // With no camera manager, no torch prompt is drawn.
        if (cameraManager != null) {
            // The turn-off prompt shows whenever the torch is on; the turn-on prompt shows only
            // while lowLight is set. In normal light with the torch off, neither appears.
            if (cameraManager.isTorchOn()) {
                if (turnOffTextPos == null) {
                    turnOffTextPos = new Rect();
                    // Centered horizontally on the frame, with top placed 4 dp plus the text
                    // height above the frame bottom.
                    turnOffTextPos.left = frameRect.left + (frameRect.right - frameRect.left) / 2 - turnOffTextBounds.width() / 2;
                    turnOffTextPos.right = frameRect.left + (frameRect.right - frameRect.left) / 2 + turnOffTextBounds.width() / 2;
                    int margin = DisplayUtils.dp2px(getContext(), 4);
                    turnOffTextPos.top = frameRect.bottom - turnOffTextBounds.height() - margin;
                    turnOffTextPos.bottom = turnOffTextPos.top + turnOffTextBounds.height();
                }
                // drawText takes its y argument as the text baseline, so the stored top value is
                // where the glyphs sit.
                canvas.drawText(turnOffText, turnOffTextPos.left, turnOffTextPos.top, textPaint);

                if (flashOnRect == null) {
                    flashOnRect = new Rect();
                    flashOnRect.left = frameRect.left + (frameRect.right - frameRect.left) / 2 - flashOnBitmap.getWidth() / 2;
                    flashOnRect.right = frameRect.left + (frameRect.right - frameRect.left) / 2 + flashOnBitmap.getWidth() / 2;
                    int margin = DisplayUtils.dp2px(getContext(), 20);
                    // The icon sits 20 dp above that stored top value and is centered on the frame
                    // like the text.
                    flashOnRect.top = turnOffTextPos.top - flashOnBitmap.getHeight() - margin;
                    flashOnRect.bottom = flashOnRect.top + flashOnBitmap.getHeight();
                }
                canvas.drawBitmap(flashOnBitmap, null, flashOnRect, maskPaint);
            } else if (isLowLight()) {
                if (turnOnTextPos == null) {
                    turnOnTextPos = new Rect();
                    turnOnTextPos.left = frameRect.left + (frameRect.right - frameRect.left) / 2 - turnOnTextBounds.width() / 2;
                    turnOnTextPos.right = frameRect.left + (frameRect.right - frameRect.left) / 2 + turnOnTextBounds.width() / 2;
                    int margin = DisplayUtils.dp2px(getContext(), 4);
                    turnOnTextPos.top = frameRect.bottom - turnOnTextBounds.height() - margin;
                    turnOnTextPos.bottom = turnOnTextPos.top + turnOnTextBounds.height();
                }
                canvas.drawText(turnOnText, turnOnTextPos.left, turnOnTextPos.top, textPaint);

                // Same layout as the torch-on branch but with the off icon and the turn-on text;
                // handleFlashTap prefers this rect once it exists.
                if (flashOffRect == null) {
                    flashOffRect = new Rect();
                    flashOffRect.left = frameRect.left + (frameRect.right - frameRect.left) / 2 - flashOffBitmap.getWidth() / 2;
                    flashOffRect.right = frameRect.left + (frameRect.right - frameRect.left) / 2 + flashOffBitmap.getWidth() / 2;
                    int margin = DisplayUtils.dp2px(getContext(), 20);
                    flashOffRect.top = turnOnTextPos.top - flashOffBitmap.getHeight() - margin;
                    flashOffRect.bottom = flashOffRect.top + flashOffBitmap.getHeight();
                }
                canvas.drawBitmap(flashOffBitmap, null, flashOffRect, maskPaint);
            }
        }
        if (tipsText != null) {
            // Centered across the whole canvas rather than the frame, with its baseline 40 dp
            // below the frame bottom.
            canvas.drawText(tipsText, (canvas.getWidth() - tipsTextBounds.width()) / 2, frameRect.bottom + DisplayUtils.dp2px(getContext(), 40), textPaint);
        }

        // Request another update at the animation interval, but don't repaint the entire viewfinder mask.
        postInvalidateDelayed(REFRESH_DELAY_MS, frameRect.left - INVALIDATE_MARGIN, frameRect.top - INVALIDATE_MARGIN, frameRect.right + INVALIDATE_MARGIN, frameRect.bottom + INVALIDATE_MARGIN);
    }

    /**
     * Torch and zoom do nothing until this is set; onDraw reads the torch state from it on every
     * redraw.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * The new value shows on the next redraw, which the onDraw loop schedules every 10 ms.
     */
    public void setLowLightLevel(boolean lowLight) {
        this.lowLight = lowLight;
    }

    public void setOnZoomChangedListener(ProgressListener listener) {
        this.zoomListener = listener;
    }

    /**
     * Passes fromListener as false, so the zoom listener hears of the change.
     */
    public void setZoom(int zoom) {
        this.applyZoom(zoom, false);
    }

    /**
     * Returns false until onDraw has created at least one flash icon rect. The touch target is the
     * flashOffRect icon (or flashOnRect when it is the only one) grown by 30 dp on every side,
     * clamped at 0 on the left and top. The torch
     * toggles only while low light is reported or the torch is already on.
     */
    public boolean handleFlashTap(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        // No icon rect exists until onDraw has shown a torch prompt.
        if (flashOffRect == null && flashOnRect == null) {
            return false;
        }
        int offset = DisplayUtils.dp2px(this.getContext(), 30);
        Rect icon = this.flashOffRect != null ? this.flashOffRect : this.flashOnRect;
        Rect target = new Rect(icon.left - offset, icon.top - offset, icon.right + offset, icon.bottom + offset);
        if (target.left < 0) {
            target.left = 0;
        }
        if (target.top < 0) {
            target.top = 0;
        }
        // Toggles by reading the current torch state and setting its opposite.
        if (target.contains(x, y) && (lowLight || cameraManager.isTorchOn())) {
            if (cameraManager != null) {
                cameraManager.setTorch(!cameraManager.isTorchOn());
                return true;
            }
        }
        return false;
    }

    public void onPreviewFrame(byte[] data, int width, int height) {
        try {
            if (this.lastLightCheckTime == 0L) {
                this.lastLightCheckTime = System.currentTimeMillis();
            }
            this.updateLightLevel(data, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isLowLight() {
        return lowLight;
    }

    /**
     * Fills rgba with w*h gray pixels taken from every second column of every second row of the
     * luminance bytes at the start of yuv420sp; chroma bytes are not read. Row y starts at byte
     * 2*y*width, so with width 640, row 1 starts at 1280.
     */
    public void decodeYuvToArgb(byte[] yuv420sp, int width, int[] rgba, int w, int h) {
        // 取Y平面中隔行隔列的亮度值，转为灰度像素
        int rowStart = 0;
        for (int y = 0; y < h; y++) {
            int yy = y * w;
            for (int x = 0; x < w; x++) {
                int Y = yuv420sp[x * 2 + rowStart] & 255;
                // 65793 is 0x010101, which copies the luminance into red, green and blue; Y = 20
                // gives 0xFF141414.
                rgba[yy + x] = Y * 65793 | 0xFF000000;
            }
            rowStart += 2 * width;
        }
    }

    /**
     * Channel sums stay within int range up to about 8.4 million pixels at 255 each; a 1920x1080
     * frame samples 518400. An empty array throws on the division.
     */
    private int averageColor(int[] colorArray) {
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < colorArray.length; i++) {
            final int defaultValue = colorArray[i];
            r += Color.red(defaultValue);
            g += Color.green(defaultValue);
            b += Color.blue(defaultValue);
        }
        return Color.rgb(r / colorArray.length, g / colorArray.length, b / colorArray.length);
    }

    /**
     * 在两档缩放之间切换
     */
    public void toggleZoom() {
        try {
            CameraProxy camera = cameraManager == null ? null : cameraManager.getOpenCamera();
            // Nothing happens without an open camera, or when its parameters report no zoom
            // support.
            if (camera != null && camera.getCamera() != null) {
                Camera.Parameters parameters = camera.getCamera().getParameters();
                if (parameters != null && parameters.isZoomSupported()) {
                    int maxZoom = parameters.getMaxZoom();
                    int zoom = parameters.getZoom();

                    // Two presets at a fifth and four fifths of maxZoom: at or above the upper one
                    // it goes to the lower, otherwise to the upper. With maxZoom 99 they are 19
                    // and 76, so zoom 0 goes to 76 and zoom 80 goes to 19.
                    final int min = maxZoom / 5;
                    final int max = maxZoom / 5 * 4;

                    setZoom(zoom >= max ? min : max);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleTap(MotionEvent event) {
        // Every tap toggles zoom and is reported as handled, even when no camera is open.
        toggleZoom();
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // Moves the factor a further 0.01 away from 1 in the gesture's direction; exactly 1.0 is
        // left unchanged.
        if (scale < 1.0F) {
            scale = (float) ((double) scale - 0.01D);
        } else if (scale > 1.0F) {
            scale = (float) ((double) scale + 0.01D);
        }
        zoomByScale(scale);
        return true;
    }

    public void zoomByScale(float scale) {
        try {
            CameraProxy camera = cameraManager == null ? null : cameraManager.getOpenCamera();
            if (camera != null && camera.getCamera() != null) {
                Camera.Parameters parameters = camera.getCamera().getParameters();
                if (parameters != null && parameters.isZoomSupported()) {
                    int maxZoom = parameters.getMaxZoom();
                    // Adds the factor's excess over 1 as a fraction of maxZoom, truncates, then
                    // clamps to 0..maxZoom. With maxZoom 99, zoom 10 and an adjusted scale of
                    // 1.06, 10 + 5.94 = 15.94 gives 15.
                    int zoom = (int) ((float) parameters.getZoom() + (float) maxZoom * (scale - 1.0F));
                    if (zoom < 0) {
                        zoom = 0;
                    } else if (zoom > maxZoom) {
                        zoom = maxZoom;
                    }
                    setZoom(zoom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 放大倍数
     */
    public void applyZoom(int progress, boolean fromListener) {
        // Only the upper end is clamped here; zoomByScale clamps at 0 itself. A missing manager or
        // camera returns early, and a proxy without a Camera throws and is logged.
        try {
            CameraProxy camera = cameraManager == null ? null : cameraManager.getOpenCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getCamera().getParameters();
            if (parameters != null) {
                int maxZoom = parameters.getMaxZoom();
                if (progress > maxZoom) {
                    progress = maxZoom;
                }

                parameters.setZoom(progress);
                camera.getCamera().setParameters(parameters);

                // Skipping the callback for listener-driven changes keeps the listener from being
                // told of a zoom it set itself.
                if (!fromListener && zoomListener != null) {
                    zoomListener.onProgress(progress, maxZoom);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
