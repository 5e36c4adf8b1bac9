// Stand-in for the Kingsoft Cloud (KSY) live SDK streamer: ImgBeautySmoothFilter (SDK not served by any registry).
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

/** The skin-smoothing beauty filter. */
public class ImgBeautySmoothFilter extends ImgFilterBase {

    private final Context context;

    public ImgBeautySmoothFilter(GLRender glRender, Context context) {
        super(glRender);
        this.context = context;
    }
}
