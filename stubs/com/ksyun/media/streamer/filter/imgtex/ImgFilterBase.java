// Stand-in for the Kingsoft Cloud (KSY) live SDK streamer: ImgFilterBase (SDK not served by any registry).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

/** An image filter of the camera frames, with its beauty settings (0..1). */
public abstract class ImgFilterBase {

    protected final GLRender glRender;
    private float grindRatio;
    private float whitenRatio;
    private float ruddyRatio;

    protected ImgFilterBase(GLRender glRender) {
        this.glRender = glRender;
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }

    public float getGrindRatio() {
        return grindRatio;
    }

    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
    }

    public float getWhitenRatio() {
        return whitenRatio;
    }

    public void setRuddyRatio(float ratio) {
        ruddyRatio = ratio;
    }

    public float getRuddyRatio() {
        return ruddyRatio;
    }
}
