/*
 * Receives a hotspot icon that Glide downloaded because it was not cached yet. It adds the area's
 * hotspot to the fragment's panorama at the precomputed angles, then writes the icon to its cache
 * path so later addHotspots calls load it from disk instead.
 */
package app.vr.panorama;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.elnoren.mobile.vr.model.AreaData;
import com.panoramagl.PLImage;
import com.panoramagl.PLSphericalPanorama;
import com.panoramagl.hotspots.PLHotspot;

public class HotspotIconTarget extends SimpleTarget<Bitmap> {
    public final PanoramaFragment owner;
    public final AreaData area;
    public final float[] coords;
    public final String iconPath;

    public HotspotIconTarget(PanoramaFragment owner, AreaData area, float[] coords, String iconPath) {
        this.owner = owner;
        this.area = area;
        this.coords = coords;
        this.iconPath = iconPath;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        PLHotspot hot = new PLHotspot(area.getId(), new PLImage(resource, false), coords[1], coords[0], 0.04f, 0.04f);
        PLSphericalPanorama panorama = PanoramaFragment.getPanorama(owner);
        panorama.addHotspot(hot);
        // Saving after adding means a failed write only costs a new download next time.
        owner.saveBitmapPng(resource, iconPath);
    }
}
