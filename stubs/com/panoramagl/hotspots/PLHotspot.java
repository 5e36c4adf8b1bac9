// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLHotspot.
package com.panoramagl.hotspots;

import com.panoramagl.PLImage;

/** A clickable image on the panorama at a pitch (atv) and yaw (ath), of a size in panorama units. */
public class PLHotspot implements PLIHotspot {

    private final long identifier;
    private final PLImage image;
    private final float atv;
    private final float ath;
    private final float width;
    private final float height;

    public PLHotspot(long identifier, PLImage image, float atv, float ath, float width, float height) {
        this.identifier = identifier;
        this.image = image;
        this.atv = atv;
        this.ath = ath;
        this.width = width;
        this.height = height;
    }

    @Override
    public long getIdentifier() {
        return identifier;
    }

    public PLImage getImage() {
        return image;
    }

    public float getAtv() {
        return atv;
    }

    public float getAth() {
        return ath;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
