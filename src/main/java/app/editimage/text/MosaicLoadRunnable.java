package app.editimage.text;

import android.graphics.Bitmap;

import com.elnoren.imageeditlibrary.editimage.view.mosaic.MosaicUtil;

import java.util.HashMap;

/**
 * Builds the mosaic and blur bitmaps from the main bitmap, then hands them to the mosaic view.
 */
public class MosaicLoadRunnable implements Runnable {
    public final MosaicController loader;


    public MosaicLoadRunnable(MosaicController controller) {
        loader = controller;
    }

    @Override
    public void run() {
        Bitmap mosaic = MosaicController.getMosaicUtil(loader).makeMosaicBitmap(loader.activity.mainBitmap);
        Bitmap blur = MosaicController.getMosaicUtil(loader).makeBlurBitmap(loader.activity.mainBitmap);

        // A new map replaces any earlier one, so old effect bitmaps are not reused.
        MosaicController.setEffectBitmaps(loader, new HashMap());
        MosaicController.getEffectBitmaps(loader).put(MosaicUtil.Effect.MOSAIC, mosaic);
        MosaicController.getEffectBitmaps(loader).put(MosaicUtil.Effect.BLUR, blur);
        MosaicController.getMosaicView(loader).setMosaicResource(MosaicController.getEffectBitmaps(loader));
        // The brush width is fixed at 20 whenever the effect bitmaps are loaded.
        MosaicController.getMosaicView(loader).setMosaicBrushWidth(20);
        MosaicUtil.Effect effect = MosaicController.getMosaicView(loader).getMosaicEffect();
        // Apply the current effect on the UI thread once the bitmaps are ready
        MosaicController.getMosaicView(loader).post(new ApplyEffectRunnable(this, effect));

    }
}
