/*
 * Builds blurred snapshots of the screen. The two capture helpers copy the activity's decor view
 * from its drawing cache, either whole or cropped below the visible frame's top. blur applies a
 * stack blur in two passes: a horizontal pass from the packed pixels into per-channel arrays, then
 * a vertical pass from those arrays back into the pixels. Each pass keeps running sums over a
 * sliding window, so the cost per pixel does not grow with the radius.
 */
package app.course.attach;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import app.common.util.DisplayUtils;

public class ScreenshotBlur {
    // 核心模糊算法
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap the input is blurred in place and must be mutable for setPixels;
        // otherwise a mutable copy with the same config is blurred.
        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }
        // A radius below 1 returns null instead of a bitmap.
        if (radius < 1) {
            return (null);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int rSum, gSum, bSum, x, y, i, p, yp, stackpointer, stackstart, rbs;
        int[] vmin = new int[Math.max(w, h)];
        // divSum becomes (radius+1) squared, the total of the triangular weights; for radius 2 the
        // weights 1,2,3,2,1 add to 9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        // dv turns a weighted channel sum into its average by lookup; the largest sum is
        // 255*divSum, so 256*divSum entries cover it.
        int[] dv = new int[256 * divSum];
        for (i = 0; i < 256 * divSum; i++) {
            dv[i] = (i / divSum);
        }
        // Circular buffer holding the div RGB triples now in the window; stackIndex marks the
        // centre slot.
        int[][] stack = new int[div][3];
        int[] sir;
        int routSum, goutSum, boutSum;
        // Out sums cover the centre and the left half, in sums the right half; each step shifts
        // the weights by subtracting the out sum and adding the in sum.
        int rinSum, ginSum, binSum;
        int r1 = radius + 1;
        int stackIndex;
        int pixelIndex = 0;
        yp = 0;
        for (y = 0; y < h; y++) {
            rinSum = ginSum = binSum = routSum = goutSum = boutSum = rSum = gSum = bSum = 0;
            for (i = -radius; i <= radius; i++) {
                // Offsets past the row edges clamp to the first or last pixel, so at x=0 with
                // radius 2 pixel 0 gets weight 1+2+3=6.
                p = pix[yp + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (i > 0) {
                    rinSum += sir[0];
                    ginSum += sir[1];
                    binSum += sir[2];
                } else {
                    routSum += sir[0];
                    goutSum += sir[1];
                    boutSum += sir[2];
                }
            }
            stackIndex = radius;
            for (x = 0; x < w; x++) {
                // The horizontal pass writes its averages into r, g and b and leaves pix unchanged
                // for the vertical pass.
                r[pixelIndex] = dv[rSum];
                g[pixelIndex] = dv[gSum];
                b[pixelIndex] = dv[bSum];
                rSum -= routSum;
                gSum -= goutSum;
                bSum -= boutSum;
                // This is the slot of the leftmost pixel, which leaves the window; the pixel
                // entering on the right reuses it.
                stackstart = stackIndex - radius + div;
                sir = stack[stackstart % div];
                routSum -= sir[0];
                goutSum -= sir[1];
                boutSum -= sir[2];
                if (y == 0) {
                    // The clamped index of the entering pixel depends only on x, so it is filled
                    // on the first row and reused after that.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yp + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rinSum += sir[0];
                ginSum += sir[1];
                binSum += sir[2];
                rSum += rinSum;
                gSum += ginSum;
                bSum += binSum;
                stackIndex = (stackIndex + 1) % div;
                sir = stack[(stackIndex) % div];
                routSum += sir[0];
                goutSum += sir[1];
                boutSum += sir[2];
                rinSum -= sir[0];
                ginSum -= sir[1];
                binSum -= sir[2];
                pixelIndex++;
            }
            yp += w;
        }
        for (x = 0; x < w; x++) {
            rinSum = ginSum = binSum = routSum = goutSum = boutSum = rSum = gSum = bSum = 0;
            // The row offset starts radius rows above the top; negative rows clamp to row 0.
            int yi = -radius * w;
            for (i = -radius; i <= radius; i++) {
                y = Math.max(0, yi) + x;
                sir = stack[i + radius];
                sir[0] = r[y];
                sir[1] = g[y];
                sir[2] = b[y];
                rbs = r1 - Math.abs(i);
                rSum += r[y] * rbs;
                gSum += g[y] * rbs;
                bSum += b[y] * rbs;
                if (i > 0) {
                    rinSum += sir[0];
                    ginSum += sir[1];
                    binSum += sir[2];
                } else {
                    routSum += sir[0];
                    goutSum += sir[1];
                    boutSum += sir[2];
                }
                // Once i reaches hm, yi stops advancing, so rows below the last row clamp to it.
                if (i < hm) {
                    yi += w;
                }
            }
            yi = x;
            stackIndex = radius;
            for (y = 0; y < h; y++) {
                // Keeps the original pixel's alpha and writes back only the blurred RGB.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= routSum;
                gSum -= goutSum;
                bSum -= boutSum;
                stackstart = stackIndex - radius + div;
                sir = stack[stackstart % div];
                routSum -= sir[0];
                goutSum -= sir[1];
                boutSum -= sir[2];
                if (x == 0) {
                    // Here vmin stores the entering row's offset, already multiplied by w.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinSum += sir[0];
                ginSum += sir[1];
                binSum += sir[2];
                rSum += rinSum;
                gSum += ginSum;
                bSum += binSum;
                stackIndex = (stackIndex + 1) % div;
                sir = stack[stackIndex];
                routSum += sir[0];
                goutSum += sir[1];
                boutSum += sir[2];
                rinSum -= sir[0];
                ginSum -= sir[1];
                binSum -= sir[2];
                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return (bitmap);
    }

    // 截图方法
    public static Bitmap captureWindowBelowStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap screenBitmap = view.getDrawingCache();
        Rect frame = new Rect();
        // frame.top is the top of the visible display frame; rows above it are cut off and the
        // height shrinks by the same amount.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Bitmap windowBitmap = Bitmap.createBitmap(screenBitmap, 0, frame.top,
                DisplayUtils.getScreenWidth(activity),
                DisplayUtils.getScreenHeight(activity) - frame.top);
        // The drawing cache is destroyed only after the crop has been made from it.
        view.destroyDrawingCache();
        return windowBitmap;
    }

    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap screenBitmap = view.getDrawingCache(true);
        Bitmap windowBitmap = Bitmap.createBitmap(screenBitmap, 0, 0,
                DisplayUtils.getScreenWidth(activity),
                DisplayUtils.getScreenHeight(activity));
        view.destroyDrawingCache();
        return windowBitmap;
    }
}
