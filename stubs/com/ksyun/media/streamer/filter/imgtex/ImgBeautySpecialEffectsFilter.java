// Stand-in for the Kingsoft Cloud (KSY) live SDK streamer: ImgBeautySpecialEffectsFilter (SDK not served by any registry).
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

/** A special-effect (colour style) filter, chosen by id, with its intensity (0..1). */
public class ImgBeautySpecialEffectsFilter extends ImgFilterBase {

    private final Context context;
    private final int effectId;
    private float intensity = 1f;

    public ImgBeautySpecialEffectsFilter(GLRender glRender, Context context, int effectId) {
        super(glRender);
        this.context = context;
        this.effectId = effectId;
    }

    public int getEffectId() {
        return effectId;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }
}
