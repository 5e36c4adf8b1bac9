/*
 * Posted through ViewSubPetal.getUiHandler by SubPetalRenderer; puts the finished bitmap on that
 * renderer's petal, unless the bitmap is null or recycled.
 */
package app.flower.detail;

import android.graphics.Bitmap;

/**
 * 将生成的花瓣图片设置到花瓣上, 已回收的图片不设置
 */
public class PetalImageSetter implements Runnable {

    public final SubPetalRenderer owner;
    public final Bitmap bitmap;

    public PetalImageSetter(SubPetalRenderer owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            owner.petal.setImageBitmap(bitmap);
        }
    }
}
