/*
 * Applies a mosaic effect to the controller held by a mosaic loader. The loader posts this
 * runnable after building the effect bitmaps, with the effect read from the view at that time.
 */
package app.editimage.text;

import com.elnoren.imageeditlibrary.editimage.view.mosaic.MosaicUtil;

public class ApplyEffectRunnable implements Runnable  {
    public final MosaicLoadRunnable mosaicLoader;
    public final MosaicUtil.Effect effect;

    public ApplyEffectRunnable(MosaicLoadRunnable mosaicLoadRunnable, MosaicUtil.Effect effect) {
        mosaicLoader = mosaicLoadRunnable;
        this.effect = effect;
    }


    @Override
    public void run() {
        MosaicController.applyEffect(mosaicLoader.controller, effect);
    }
}
