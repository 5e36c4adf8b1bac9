/*
 * Builds mosaic and blur versions of the editing activity's main bitmap, stores both in a new
 * effect map on the controller, and hands that map to the mosaic view. It then sets the brush
 * width to 20 and posts an effect runnable for whichever effect the view currently has.
 */
package app.editimage.text;

import android.graphics.Bitmap;

import com.elnoren.imageeditlibrary.editimage.view.mosaic.MosaicUtil;

import java.util.HashMap;

public class MosaicLoadRunnable implements Runnable {
    public final MosaicController controller;


    public MosaicLoadRunnable(MosaicController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Bitmap mosaic = MosaicController.getMosaicUtil(controller).makeMosaicBitmap(controller.activity.mainBitmap);
        Bitmap blur = MosaicController.getMosaicUtil(controller).makeBlurBitmap(controller.activity.mainBitmap);

        // A new map replaces any earlier one, so each run supplies effect bitmaps built from the
        // current main bitmap.
        MosaicController.setEffectBitmaps(controller, new HashMap());
        MosaicController.getEffectBitmaps(controller).put(MosaicUtil.Effect.MOSAIC, mosaic);
        MosaicController.getEffectBitmaps(controller).put(MosaicUtil.Effect.BLUR, blur);
        MosaicController.getMosaicView(controller).setMosaicResource(MosaicController.getEffectBitmaps(controller));
        MosaicController.getMosaicView(controller).setMosaicBrushWidth(20);
        MosaicUtil.Effect effect = MosaicController.getMosaicView(controller).getMosaicEffect();
        // Apply the current effect on the UI thread once the bitmaps are ready
        MosaicController.getMosaicView(controller).post(new ApplyEffectRunnable(this, effect));

    }
}
