/*
 * Receives the bitmap requested by EditImageAction.prepareImage. Each callback goes through the
 * owner's WebClient, which may be null, and writing the bitmap is left to BitmapSaveTask on a new
 * thread instead of running inside the callback.
 */
package app.jsbridge.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.fanzhou.ui.WebClient;

/**
 * Glide-style load target: shows loading while the image downloads, hides it on clear, failure or success,
 * then saves the bitmap to imagePath.
 */
public class EditImageLoadTarget extends SimpleTarget<Bitmap> {

    public final EditImageAction owner;
    /**
     * Local path chosen by FileUtils2.getLocalPath in prepareImage; it can be blank when that
     * lookup returned nothing.
     */
    public final String imagePath;

    public EditImageLoadTarget(EditImageAction owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        WebClient webClient = owner.webClient;
        if (webClient != null) {
            webClient.showLoading();
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        WebClient webClient = owner.webClient;
        if (webClient != null) {
            webClient.hideLoading();
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        WebClient webClient = owner.webClient;
        if (webClient != null) {
            webClient.hideLoading();
        }
    }

    @Override
    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
        WebClient webClient = owner.webClient;
        if (webClient != null) {
            webClient.hideLoading();
        }
        // Loading is hidden before the save starts, so the indicator goes away while the file may
        // still be written; BitmapSaveTask gets this target and the bitmap.
        new Thread(new BitmapSaveTask(this, resource)).start();
    }
}
