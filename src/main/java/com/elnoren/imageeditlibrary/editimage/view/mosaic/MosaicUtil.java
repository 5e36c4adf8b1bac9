/*
 * Builds full-size effect images from a source bitmap. makeMosaicBitmap fills 16 px square blocks
 * with one colour each, and makeBlurBitmap shrinks the image and scales it back up with filtering.
 */
package com.elnoren.imageeditlibrary.editimage.view.mosaic;

import android.graphics.Bitmap;

/**
 * 打码效果图：马赛克（大方块）或模糊（缩小再放大）。
 */
public class MosaicUtil {

    public enum Effect {
        MOSAIC, BLUR
    }

    public static final int BLOCK = 16;

    public Bitmap makeMosaicBitmap(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y += BLOCK) {
            for (int x = 0; x < w; x += BLOCK) {
                // Each block takes the pixel at its centre, clamped to the last row and column.
                // For the first block that is pixel (8, 8); in a 20 px wide image the second block
                // reads column 19.
                int color = pixels[Math.min(h - 1, y + BLOCK / 2) * w + Math.min(w - 1, x + BLOCK / 2)];
                for (int yy = y; yy < Math.min(h, y + BLOCK); yy++) {
                    for (int xx = x; xx < Math.min(w, x + BLOCK); xx++) {
                        pixels[yy * w + xx] = color;
                    }
                }
            }
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    public Bitmap makeBlurBitmap(Bitmap source) {
        // Each side is cut to one eighth, but never below 1 px: 100 by 60 becomes 12 by 7 before
        // the enlargement.
        int w = Math.max(1, source.getWidth() / 8);
        int h = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
