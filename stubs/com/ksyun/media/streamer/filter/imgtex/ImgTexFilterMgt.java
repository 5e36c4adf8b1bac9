// Stand-in for the Kingsoft Cloud (KSY) live SDK streamer: ImgTexFilterMgt (SDK not served by any registry).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

/** Holds the image filter the streamer applies to camera frames. */
public class ImgTexFilterMgt {

    public static final int KSY_FILTER_BEAUTY_DISABLE = 0;

    private ImgFilterBase filter;
    private int builtInFilter = KSY_FILTER_BEAUTY_DISABLE;

    /** Chooses one of the built-in filters by type (0: none). */
    public void setFilter(GLRender glRender, int type) {
        builtInFilter = type;
        filter = null;
    }

    public void setFilter(ImgFilterBase filter) {
        this.filter = filter;
    }

    public ImgFilterBase getFilter() {
        return filter;
    }

    public int getBuiltInFilter() {
        return builtInFilter;
    }
}
