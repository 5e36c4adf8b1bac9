/*
 * Draws a held bitmap at the canvas origin at its own size with no Paint; a null or recycled
 * bitmap draws nothing.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.filter.draw.PlayerManager;

/**
 * 渲染本地的bitmap
 */
public class BitmapRenderer extends PlayerManager {
    public Bitmap mBitmap;

    public BitmapRenderer(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }
}
