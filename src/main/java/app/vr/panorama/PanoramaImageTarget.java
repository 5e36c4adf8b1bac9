/*
 * Glide target for a panorama picture that showPic could not take from the cache. On success it
 * caches the download as a JPEG at the path showPic derived from the URL and stretches it to the
 * fragment's panorama size. It then places the picture's hotspots and records it as the current
 * picture. The loading view shows while the download runs and hides when it ends either way.
 */
package app.vr.panorama;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.elnoren.mobile.vr.model.VrPicData;
import com.panoramagl.PLImage;
import com.panoramagl.PLSphericalPanorama;

public class PanoramaImageTarget extends SimpleTarget<Bitmap> {
    public final PanoramaFragment owner;
    public final String imagePath;
    public final VrPicData pic;

    public PanoramaImageTarget(PanoramaFragment owner, String imagePath, VrPicData pic) {
        this.owner = owner;
        this.imagePath = imagePath;
        this.pic = pic;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        owner.saveBitmapJpeg(resource, imagePath);
        String imageUrl = "file://" + imagePath;
        PLImage image = new PLImage(owner.scaleBitmap(resource, owner.maxWidth, owner.maxHeight), false);
        PLSphericalPanorama pano = PanoramaFragment.getPanorama(owner);
        pano.setImage(image);
        View loadingView = PanoramaFragment.getLoadingView(owner);
        loadingView.setVisibility(View.GONE);
        // Hotspot angles use the downloaded bitmap's own size, since area coordinates are pixels
        // in the original image, not the scaled one.
        PanoramaFragment.addHotspotsFor(owner, pic, resource.getWidth(), resource.getHeight());
        PanoramaFragment.setCurrentPic(owner, pic);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        View loadingView = PanoramaFragment.getLoadingView(owner);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        View loadingView = PanoramaFragment.getLoadingView(owner);
        loadingView.setVisibility(View.GONE);
        VrPicData current = PanoramaFragment.getCurrentPic(owner);
        // showPic cleared every hotspot before starting this download, so showing the last
        // successful picture again restores its hotspots; with no current picture, showPic does
        // nothing.
        PanoramaFragment.showPicFor(owner, current);
    }
}
